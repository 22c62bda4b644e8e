/*
 * Robolectric tests that launch MainActivity with a fresh WorkManager. They check the menu tree,
 * the fragments and intents its entries lead to, the WebView's rule for outside links, and that
 * launch enqueues one promo work tagged pn2. Every test starts from launch, which idles the main
 * looper so that configLoaded's fragment commit has already run.
 */
package com.ixvenex.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.work.WorkManager;

import com.ixvenex.webapp.providers.fav.ui.FavFragment;
import com.ixvenex.webapp.providers.web.WebviewFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.StringJoiner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  private MainActivity activity;

  @Before
  public void launch() {
    // Resets before the activity is built, since onCreate may enqueue work through LCNotifier.
    WorkTesting.reset();
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Runs posted work, including the first fragment transaction, before any test looks at the
    // container.
    ShadowLooper.idleMainLooper();
    // The notification permission's request.
    shadowOf(activity).clearNextStartedActivities();
  }

  private Fragment shown() {
    // The fragment currently shown in the container, or null when there is none.
    return activity.getSupportFragmentManager().findFragmentById(R.id.container);
  }

  private static String titles(Menu menu) {
    StringJoiner titles = new StringJoiner("|");
    for (int i = 0; i < menu.size(); i++) {
      titles.add(menu.getItem(i).getTitle());
    }
    return titles.toString();
  }

  private void select(Menu menu, int index) {
    // Triggers the item as if it were tapped, which reaches the listener set in onCreate, then
    // idles so that any fragment commit lands.
    menu.performIdentifierAction(menu.getItem(index).getItemId(), 0);
    ShadowLooper.idleMainLooper();
  }

  private static int icon(MenuItem item) {
    // Compares icons by the resource id they were created from.
    return shadowOf(item.getIcon()).getCreatedFromResId();
  }

  @Test
  public void startsOnTheSiteWithTheMenuInConfigOrder() {
    assertTrue(shown() instanceof WebviewFragment);
    // The first entry's data is the site URL, and that URL is what the WebView loaded.
    assertEquals(Config.WEBSITE_URL, shadowOf((WebView) shown().getView()).getLastLoadedUrl());
    activity.findViewById(R.id.menu).performClick();
    Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
    // Index 7 is the submenu's own item.
    Menu communicate = menu.getItem(7).getSubMenu();
    assertEquals("Example Site|Favorites|Settings|Rate us|More Apps|Privacy Policy|DroidPanda"
        + "|Communicate", titles(menu));
    assertEquals("Facebook|Instagram|Share|About|Contact us", titles(communicate));
    assertEquals(R.drawable.ic_action_favorite, icon(menu.getItem(1)));
    assertEquals(R.drawable.ic_action_contact, icon(communicate.getItem(4)));

    // Selecting Favorites replaces the web page.
    select(menu, 1);
    assertTrue(shown() instanceof FavFragment);
    // A link entry starts an outside activity and leaves the shown fragment unchanged.
    select(communicate, 0);
    assertEquals(BuildConfig.FACEBOOK_URL, shadowOf(activity).getNextStartedActivity().getDataString());
    // The submenu's own item and an entry that names no target start nothing.
    select(menu, 7);
    select(communicate, 3);
    // Neither the submenu's own item nor About started an activity.
    assertNull(shadowOf(activity).getNextStartedActivity());
    assertTrue(shown() instanceof FavFragment);
  }

  @Test
  public void outsideLinksLeaveTheWebView() {
    WebView webView = (WebView) shown().getView();
    WebViewClient client = shadowOf(webView).getWebViewClient();
    // A dialing link matches an outside pattern, so the client starts a view intent for it and
    // returns true.
    assertTrue(client.shouldOverrideUrlLoading(webView, "tel:+15550100"));
    assertEquals("tel:+15550100", shadowOf(activity).getNextStartedActivity().getDataString());
    // A page on the site itself stays in the WebView and starts nothing.
    assertFalse(client.shouldOverrideUrlLoading(webView, Config.WEBSITE_URL + "about"));
    assertNull(shadowOf(activity).getNextStartedActivity());
  }

  @Test
  public void launchSchedulesTheFirstPromo() throws Exception {
    // get() waits for the stored work list to be read.
    assertEquals(1, WorkManager.getInstance(activity).getWorkInfosByTag("pn2").get().size());
  }
}
