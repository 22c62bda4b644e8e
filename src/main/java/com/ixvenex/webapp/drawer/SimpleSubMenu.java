/*
 * Creates a submenu under the parent's top-level menu when constructed. Each entry is added into
 * that submenu while its NavItems are registered in the parent's map, so ids follow the parent's
 * counter.
 */
package com.ixvenex.webapp.drawer;

import android.view.MenuItem;
import android.view.SubMenu;

import java.util.List;

/**
 * A submenu of a SimpleMenu, whose entries are looked up through that parent.
 */
public class SimpleSubMenu {

  private final SimpleMenu mParent;
  private final SubMenu mSubMenu;

  public SimpleSubMenu(SimpleMenu parent, String title) {
    mParent = parent;
    // The submenu's own item has the default id 0, so selecting it finds no NavItems.
    mSubMenu = parent.getMenu().addSubMenu(title);
  }

  public MenuItem add(String title, int drawable, List<NavItem> navItems) {
    return mParent.add(mSubMenu, title, drawable, navItems);
  }
}
