/*
 * Builds a popup menu behind the menu button, wraps it in a SimpleMenu for Config to fill, and
 * waits for configLoaded to open the first entry. A selected item is resolved to its NavItems, and
 * the first one is acted on in one of two ways. If its fragment class is a real screen, that
 * fragment goes into the container with the NavItem's data as FRAGMENT_DATA. If its class is plain
 * Fragment, its tag picks an outside intent. mMenu must exist before Config.configureMenu runs,
 * because both the click handler and configLoaded read it.
 */
package com.ixvenex.webapp;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixvenex.webapp.drawer.NavItem;
import com.ixvenex.webapp.drawer.SimpleMenu;
import com.ixvenex.webapp.providers.Provider;
import com.zalsator.libcommon.KPSingleton;
import com.zalsator.libcommon.LCNotifier;

import java.util.List;

/**
 * Shows the menu that Config builds in a popup and opens its entries in the container.
 */
public class MainActivity extends FragmentActivity implements ConfigParser.CallBack {

  /** The argument that holds a NavItem's data for its fragment. */
  public static final String FRAGMENT_DATA = "transaction_data";

  /**
   * Set once in onCreate; maps each clicked MenuItem back to the NavItems registered under its id.
   */
  private SimpleMenu mMenu;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    View button = findViewById(R.id.menu);
    PopupMenu popup = new PopupMenu(this, button);
    popup.setForceShowIcon(true);
    popup.setOnMenuItemClickListener(this::onMenuItemClick);
    button.setOnClickListener(v -> popup.show());
    // Wrapped before configureMenu runs, so every entry Config adds gets an id from SimpleMenu.
    mMenu = new SimpleMenu(popup.getMenu());
    // Passes this activity as the callback; configLoaded then opens top-level item 0, which the
    // tests see as the web page.
    Config.configureMenu(mMenu, this);
    // No permission result callback is overridden here, so the answer to this request is not read.
    requestPermissions(new String[] {Manifest.permission.POST_NOTIFICATIONS}, 0);
    // Schedules the first local promo.
    if (KPSingleton.getInstance().hasPromo(this) > 0) {
      // Skipped when hasPromo counts no promos, for example when promos.json could not be read.
      LCNotifier.processNotification(this);
    }
  }

  @Override
  public void configLoaded(boolean value) {
    // The flag is not read, so the first top-level entry opens whether or not loading succeeded.
    onMenuItemClick(mMenu.getMenu().getItem(0));
  }

  private boolean onMenuItemClick(MenuItem item) {
    List<NavItem> items = mMenu.getNavItems(item);
    // The submenu's own item opens the submenu and nothing else.
    if (items == null) {
      return false;
    }
    // An entry may carry several NavItems, but only the first decides what happens.
    NavItem navItem = items.get(0);
    // Fragment.class itself marks an entry with no screen; any subclass is built through the
    // fragment factory from its class name.
    if (navItem.getFragment() != Fragment.class) {
      Fragment fragment = getSupportFragmentManager().getFragmentFactory()
          .instantiate(getClassLoader(), navItem.getFragment().getName());
      Bundle args = new Bundle();
      args.putStringArray(FRAGMENT_DATA, navItem.getData());
      fragment.setArguments(args);
      // replace removes whatever fragment the container showed before; the commit runs later,
      // which is why the tests idle the main looper before checking.
      getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
      return true;
    }
    // MORE_APPS, DROIDPANDA, ABOUT and CONTACT_US name no target.
    switch (navItem.getTag()) {
      case Provider.RATE_US:
        view("market://details?id=" + getPackageName());
        break;
      case Provider.PRIVACY:
        view(BuildConfig.PRIVACY_URL);
        break;
      case Provider.FACEBOOK:
        view(BuildConfig.FACEBOOK_URL);
        break;
      case Provider.INSTAGRAM:
        view(BuildConfig.INSTAGRAM_URL);
        break;
      case Provider.SHARE:
        // Shares the site's URL as plain text through the system chooser, with no chooser title.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, Config.WEBSITE_URL);
        startActivity(Intent.createChooser(send, null));
        break;
    }
    // True even for tags the switch ignores, so the click still counts as handled.
    return true;
  }

  private void view(String url) {
    // Hands any URL, whether web or market, to whichever activity handles ACTION_VIEW for it.
    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
  }
}
