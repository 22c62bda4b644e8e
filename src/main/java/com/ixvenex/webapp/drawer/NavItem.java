/*
 * Holds what the menu builder supplies and MainActivity reads: getFragment picks a screen, getTag
 * picks an outside action when the fragment is plain Fragment, and getData becomes the fragment's
 * FRAGMENT_DATA argument.
 */
package com.ixvenex.webapp.drawer;

import androidx.fragment.app.Fragment;

/**
 * What a menu entry opens: a fragment class, its provider key and the data it is given. Nothing
 * reads the text, so it is not kept.
 */
public class NavItem {

  private final Class<? extends Fragment> mFragment;
  private final String mTag;
  private final String[] mData;

  public NavItem(String text, Class<? extends Fragment> fragment, String tag, String[] data) {
    mFragment = fragment;
    mTag = tag;
    // The array reference is stored as given, so later changes made by the caller show through.
    mData = data;
  }

  public Class<? extends Fragment> getFragment() {
    return mFragment;
  }

  public String getTag() {
    return mTag;
  }

  public String[] getData() {
    return mData;
  }
}
