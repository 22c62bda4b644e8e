/*
 * Holds the web app's settings as static constants: flags that hide parts of the UI, notification
 * intent keys and IDs, push status codes, link patterns to open outside the webview, and content
 * paths. A few values are copied from BuildConfig when the class loads, so the generated build
 * flags decide them. configureMenu fills the given drawer in a fixed order: a webview entry for
 * the site, then Favorites, Settings, Rate us, More Apps, Privacy Policy and DroidPanda as
 * single-item groups, then a "Communicate" submenu with five children. It tells the callback the
 * config is loaded only after every entry has been added.
 */
package com.ixvenex.webapp;

import androidx.fragment.app.Fragment;

import com.ixvenex.webapp.drawer.NavItem;
import com.ixvenex.webapp.drawer.SimpleMenu;
import com.ixvenex.webapp.drawer.SimpleSubMenu;
import com.ixvenex.webapp.providers.Provider;
import com.ixvenex.webapp.providers.fav.ui.FavFragment;
import com.ixvenex.webapp.providers.web.WebviewFragment;

import java.util.ArrayList;
import java.util.List;

public class Config {

  /**
   * Not final, unlike most flags here, so other code can switch bottom tabs on or off at runtime.
   */
  public static boolean BOTTOM_TABS = false;

  public static final boolean FORCE_HIDE_NAVIGATION = false;

  /**
   * Both forced flags follow the generated build flags, so with the current build values neither
   * the options menu nor the toolbar title is forced hidden.
   */
  public static final boolean FORCE_HIDE_OPTIONS_MENU = BuildConfig.HIDE_OPTIONS_MENU;
  public static final boolean FORCE_HIDE_TOOLBAR_TITLE = BuildConfig.HIDE_TOOLBAR_TITLE;

  public static final String CONFIG_URL = "";

  /**
   * Both parts are literals, so the concatenation is done at compile time and the field stays a
   * compile-time constant.
   */
  public static final String TAG_PROVIDER = ".xvsgkuftiw" + ".tag.provider";

  public static final int CROSS_PROMO = 30;
  public static final int SIMPLE_PUSH_PROMO = 10;
  public static final int ADVANCED_PUSH_PROMO = 11;
  public static final int LOCAL_PUSH_PROMO = 20;
  public static final int REMOTE_NOTIFICATION_ID = 100;
  public static final int LOCAL_NOTIFICATION_ID = 99;

  /**
   * The non-zero status values 4, 8, 16, 32 and 1024 are each a distinct power of two, so they can
   * be OR-ed into one mask and tested one by one, with PUSH_STATUS_ZERO meaning no bit set.
   */
  public static int PUSH_SUCCESS_SHOWN = 1024;
  public static int PUSH_ERROR_OTHER = 16;
  public static int PUSH_ERROR_SERVER = 4;
  public static int PUSH_ERROR_SHOWN = 32;
  public static int PUSH_ERROR_INSTALLED = 8;
  public static int PUSH_STATUS_ZERO = 0;

  public static final String NOTIFICATION_CHANNEL_NAME = "Notifications";
  /**
   * Notification custom layout Intent actions
   */
  public static final String OPEN_ACTION = "OPEN_ACTION";
  public static final String COMING_SOON = "COMING_SOON";
  public static final String CLOSE_ACTION = "CLOSE_ACTION";
  public static final String SHARE_ACTION = "SHARE_ACTION";
  public static final String DOWNLOAD_LINK = "DOWNLOAD_LINK";
  public static final String SHARE_DATA = "SHARE_DATA";
  public static final String NOTIFICATION_ID = "NOTIFICATION_ID";

  public static final boolean EDITABLE_VIEWMODE = true;
  public static final boolean TABLET_LAYOUT = true;
  /**
   * Drawers
   */
  public static final boolean DRAWER_OPEN_START = false;
  public static final boolean OPEN_EXPLICIT_EXTERNAL = true;
  public static final boolean OPEN_INLINE_EXTERNAL = false;
  /**
   * NO GEO LOCATION SUPPLY
   */
  public static final boolean WEBVIEW_GEOLOCATION = false;
  /**
   * Links matching these are opened outside the webview
   */
  public static final String[] OPEN_OUTSIDE_WEBVIEW = {
      "market://", "play.google.com", "plus.google.com", "mailto:", "tel:",
      "vid:", "geo:", "whatsapp:", "sms:", "intent://"
  };
  /**
   * Empty, so this list names no exception.
   */
  public static final String[] OPEN_ALL_OUTSIDE_EXCEPT = {};
  /**
   * Paths
   */
  public static final String CONTENT_PATH = "words";
  public static final String CONTENT_PUSHES = "levels";
  /*
  VIEW_MODE KEYS
  */
  public static final String CURRENT_TAG = "CURRENT_TAG";
  /**
   * Website configurations
   */
  public static String WEBSITE_NAME = BuildConfig.WEBSITE_NAME;
  /**
   * Not final and seeded from BuildConfig, so configureMenu uses whatever name and URL are current
   * when it runs, not necessarily the build values.
   */
  public static String WEBSITE_URL = BuildConfig.WEBSITE_URL;

  public static boolean LIGHT_TOOLBAR_THEME = true;
  public static final boolean HIDING_TOOLBAR = true;

  public static final boolean HIDE_TOOLBAR = false;

  public static final boolean HIDE_DRAWER = false;

  /**
   * Each group gets a new list instead of a cleared one, so a list already passed to drawer.add is
   * never changed by a later step.
   */
  public static void configureMenu(SimpleMenu drawer, ConfigParser.CallBack callBack) {
    // 1st menu item
    List<NavItem> items = new ArrayList<>();
    // The site entry is the only one backed by WebviewFragment, and its single argument is the URL
    // to load.
    items.add(new NavItem(Config.WEBSITE_NAME, WebviewFragment.class, Provider.WEBVIEW,
        new String[] {Config.WEBSITE_URL}));
    // add 1st menu to drawer
    drawer
        .add(Config.WEBSITE_NAME, R.drawable.ic_action_name, items);

    items = new ArrayList<>();
    items.add(new NavItem(Provider.FAVORITES, FavFragment.class, Provider.FAVORITES,
        new String[] {Provider.FAVORITES}));
    // 2nd menu item
    drawer
        .add("Favorites", R.drawable.ic_action_favorite, items);

    items = new ArrayList<>();
    items.add(new NavItem(Provider.SETTINGS, SettingsFragment.class, Provider.SETTINGS,
        new String[] {Provider.SETTINGS}));
    // 3rd menu item
    drawer
        .add("Settings", R.drawable.ic_action_app_settings, items);

    items = new ArrayList<>();
    // From here on, action entries pass the base Fragment class and reuse their provider constant
    // as title, provider and single argument.
    items.add(new NavItem(Provider.RATE_US, Fragment.class, Provider.RATE_US, new String[] {Provider.RATE_US}));
    // 4th item
    drawer.add("Rate us", R.drawable.ic_action_rate, items);

    items = new ArrayList<>();
    items.add(new NavItem(Provider.MORE_APPS, Fragment.class, Provider.MORE_APPS, new String[] {Provider.MORE_APPS}));
    // 5th item
    drawer.add("More Apps", R.drawable.ic_action_more_apps, items);

    items = new ArrayList<>();
    items.add(new NavItem(Provider.PRIVACY, Fragment.class, Provider.PRIVACY, new String[] {Provider.PRIVACY}));
    // 6th item
    drawer.add("Privacy Policy", R.drawable.ic_action_privacy, items);

    items = new ArrayList<>();
    items.add(new NavItem(Provider.DROIDPANDA, Fragment.class, Provider.DROIDPANDA,
        new String[] {Provider.DROIDPANDA}));
    // 7th item
    drawer.add("DroidPanda", R.drawable.ic_action_droid, items);

    // 8th menu item - communicate
    SimpleSubMenu submenu = new SimpleSubMenu(drawer, "Communicate");
    // Items from here on go to the submenu rather than straight to the drawer; the submenu was
    // built with the drawer as its parent.
    items = new ArrayList<>();
    items.add(new NavItem(Provider.FACEBOOK, Fragment.class,
        Provider.FACEBOOK, new String[] {Provider.FACEBOOK}));
    // 8th menu item - communicate child 1
    submenu.add("Facebook", R.drawable.ic_action_facebook, items);

    items = new ArrayList<>();
    items.add(new NavItem(Provider.INSTAGRAM, Fragment.class,
        Provider.INSTAGRAM, new String[] {Provider.INSTAGRAM}));
    // 8th menu item - communicate child 2
    submenu.add("Instagram", R.drawable.ic_action_insta, items);

    items = new ArrayList<>();
    items.add(new NavItem(Provider.SHARE, Fragment.class,
        Provider.SHARE, new String[] {Provider.SHARE}));
    // 8th menu item - communicate child 3
    submenu.add("Share", R.drawable.ic_action_shareapp, items);

    items = new ArrayList<>();
    items.add(new NavItem(Provider.ABOUT, Fragment.class, Provider.ABOUT, new String[] {Provider.ABOUT}));
    // 8th item - communicate child 4
    submenu.add("About", R.drawable.ic_action_info, items);

    items = new ArrayList<>();
    items.add(new NavItem(Provider.CONTACT_US, Fragment.class,
        Provider.CONTACT_US, new String[] {Provider.CONTACT_US}));
    // 8th item - communicate child 5
    submenu.add("Contact us", R.drawable.ic_action_contact, items);

    // All adds above run synchronously, so the callback fires only after the whole menu is built,
    // with false as its argument.
    callBack.configLoaded(false);
  }
}
