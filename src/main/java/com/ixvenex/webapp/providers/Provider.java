/*
 * String keys that tag NavItems. MainActivity acts on RATE_US, PRIVACY, FACEBOOK, INSTAGRAM and
 * SHARE when an entry has no fragment; the other keys reach no branch there.
 */
package com.ixvenex.webapp.providers;

/**
 * The keys of the menu's entries.
 */
public class Provider {
  public static final String WEBVIEW = "webview";
  public static final String FAVORITES = "favorites";
  public static final String SETTINGS = "settings";
  public static final String RATE_US = "rate_us";
  public static final String MORE_APPS = "more_apps";
  public static final String PRIVACY = "privacy";
  public static final String DROIDPANDA = "droidpanda";
  public static final String FACEBOOK = "facebook";
  public static final String INSTAGRAM = "instagram";
  public static final String SHARE = "share";
  public static final String ABOUT = "about";
  public static final String CONTACT_US = "contact_us";
}
