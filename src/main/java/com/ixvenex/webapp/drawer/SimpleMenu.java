/*
 * Menus built through this class and through its SimpleSubMenus share one id counter. Ids
 * therefore stay unique across the whole menu tree, and a click at any level resolves through
 * getNavItems.
 */
package com.ixvenex.webapp.drawer;

import android.view.Menu;
import android.view.MenuItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adds entries to a Menu and keeps each entry's NavItems under its item id. Ids start at 1, so a
 * submenu's own item (id 0) has none.
 */
public class SimpleMenu {

  private final Menu mMenu;
  /**
   * Keyed by menu item id; the number of keys also sets the next id.
   */
  private final Map<Integer, List<NavItem>> mItems = new HashMap<>();

  public SimpleMenu(Menu menu) {
    mMenu = menu;
  }

  public Menu getMenu() {
    return mMenu;
  }

  public MenuItem add(String title, int drawable, List<NavItem> navItems) {
    return add(mMenu, title, drawable, navItems);
  }

  MenuItem add(Menu menu, String title, int drawable, List<NavItem> navItems) {
    // The next id is the size plus one; for example, after three entries the fourth gets 4. Ids
    // stay unique because nothing is ever removed from the map.
    int id = mItems.size() + 1;
    mItems.put(id, navItems);
    // Group and order are NONE, so entries appear in the order they are added.
    return menu.add(Menu.NONE, id, Menu.NONE, title).setIcon(drawable);
  }

  public List<NavItem> getNavItems(MenuItem item) {
    // Returns null for ids never assigned here.
    return mItems.get(item.getItemId());
  }
}
