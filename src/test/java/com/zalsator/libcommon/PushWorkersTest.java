/*
 * Robolectric tests of Notifier and LCNotifier, each run to completion through WorkTesting. A
 * second sibling app is simulated by installing a package record and registering an OtherApp
 * provider under that package's authority, so KPSingleton's package scan finds it. The tests check
 * the notification ids Pusher uses, which app a remote push goes to, the paths Notifier queries,
 * and that a local promo is shown and the next one enqueued with tag pn2.
 */
package com.zalsator.libcommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;

import com.ixvenex.webapp.TagProvider;
import com.ixvenex.webapp.WorkTesting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Executors;

/** Notifier's remote pushes and LCNotifier's local promos. */
@RunWith(RobolectricTestRunner.class)
public class PushWorkersTest {

  private static final String OTHER = "com.example.other";
  /**
   * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
   */
  private static final long DAY = 24 * 60 * 60 * 1000L;
  private final Context context = RuntimeEnvironment.getApplication();
  private final ShadowNotificationManager notifications =
      shadowOf(context.getSystemService(NotificationManager.class));
  private WorkManagerImpl workManager;

  /**
   * Another installed app's tag provider: while it answers, it answers every path with a promo
   * count of 99; it keeps the paths it is asked and the push it is handed.
   */
  public static class OtherApp extends TagProvider {
    /**
     * The test reads these fields because install returns the same instance that the resolver
     * calls.
     */
    final List<String> paths = new ArrayList<>();
    boolean answers = true;
    ContentValues inserted;

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
      // Records the path before deciding whether to answer, so queries that get no answer are
      // still seen.
      paths.add(uri.getLastPathSegment());
      MatrixCursor cursor = new MatrixCursor(new String[] {"promo_count"});
      cursor.addRow(new Object[] {99});
      // A null cursor makes findTagProviders leave this package out.
      return answers ? cursor : null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
      // Keeps the values instead of showing a notification, so the test can tell which app got the
      // push.
      inserted = values;
      return uri;
    }
  }

  @Before
  public void setUp() {
    // A fresh WorkManager for each test, so work from one test is never counted in another.
    workManager = WorkTesting.reset();
  }

  private OtherApp install() {
    PackageInfo info = new PackageInfo();
    info.packageName = OTHER;
    // The package must be listed, because KPSingleton only queries installed packages.
    shadowOf(context.getPackageManager()).installPackage(info);
    return Robolectric.buildContentProvider(OtherApp.class)
        .create(OTHER + ".xvsgkuftiw.tag.provider").get();
  }

  private void run(Class<? extends androidx.work.Worker> worker, String mp) throws Exception {
    // t, m and d are the keys Pusher reads; pt is passed as the selection argument to the
    // providers.
    Data data = new Data.Builder().putString("t", "Sale").putString("m", "Today only")
        .putString("d", "https://site.example/sale").putString("pt", "2026-12-15")
        .putString("mp", mp).build();
    WorkTesting.run(new OneTimeWorkRequest.Builder(worker).setInputData(data).build());
  }

  private String title(int id) {
    return notifications.getNotification(id).extras.getString(Notification.EXTRA_TITLE);
  }

  @Test
  public void aloneTheAppShowsThePush() throws Exception {
    // No other app is installed, so only this app answers and shows the push itself.
    run(Notifier.class, "n");
    // Id 100 is Pusher's id for remote pushes.
    assertEquals("Sale", title(100));
    assertEquals("Today only",
        notifications.getNotification(100).extras.getString(Notification.EXTRA_TEXT));
  }

  @Test
  public void ofTwoAppsTheDateHashPicksOne() throws Exception {
    OtherApp other = install();
    run(Notifier.class, "n");
    List<KPSingleton.TagPush> apps = KPSingleton.getInstance()
        .getInstalledTagProviderApps(context, "levels" + BuildConfig.PUB_ID, "2026-12-15");
    assertEquals(2, apps.size());
    // Masking clears the sign bit, so the hash is never negative and modulo 2 gives index 0 or 1
    // into the two apps.
    int hash = KPUtils.getTodayAsDateString().hashCode() & 0xfffffff;
    boolean otherPicked = apps.get(hash % 2).packageName.equals(OTHER);
    // When the other app is picked it receives the push and this app shows nothing; otherwise this
    // app shows one notification and the other app gets nothing.
    assertEquals(otherPicked ? "Sale" : null, other.inserted == null ? null : other.inserted.get("t"));
    assertEquals(otherPicked ? 0 : 1, notifications.size());
  }

  @Test
  public void onlyAnsweringAppsCountAndMpAsksWithoutPublisher() throws Exception {
    OtherApp other = install();
    other.answers = false;
    // With mp set to y, Notifier asks at the bare levels path, without PUB_ID.
    run(Notifier.class, "y");
    // The silent provider was asked once even though it gave no answer.
    assertEquals(List.of("levels"), other.paths);
    assertNull(other.inserted);
    // Only this app answers, so the list has a single entry.
    assertEquals(1, KPSingleton.getInstance()
        .getInstalledTagProviderApps(context, "levels", "2026-12-15").size());
  }

  @Test
  public void thePromoIsShownAndTheNextScheduled() throws Exception {
    run(LCNotifier.class, "n");
    // Id 99 is Pusher's id for a local promo.
    assertEquals("Sale", title(99));
    List<WorkInfo> next = workManager.getWorkInfosByTag("pn2").get();
    assertEquals(1, next.size());
    String id = next.get(0).getId().toString();
    // Room refuses database access on the main thread, so the lookup runs on a separate executor.
    WorkSpec spec = Executors.newSingleThreadExecutor()
        .submit(() -> workManager.getWorkDatabase().workSpecDao().getWorkSpec(id)).get();
    // The next promo is delayed by between one and seven days.
    assertTrue(spec.initialDelay >= DAY && spec.initialDelay <= 7 * DAY);
    assertEquals(KPUtils.getTodayAsDateString(), spec.input.getString("pt"));
    String promos = new Scanner(context.getAssets().open("promos.json")).useDelimiter("\\A").next();
    // The next promo's title and link both come from promos.json.
    assertTrue(promos.contains("\"" + spec.input.getString("t") + "\""));
    assertTrue(promos.contains("\"" + spec.input.getString("d") + "\""));

    // Calling processNotification again still leaves exactly one enqueued pn2 work.
    LCNotifier.processNotification(context);
    int enqueued = 0;
    for (WorkInfo request : workManager.getWorkInfosByTag("pn2").get()) {
      enqueued += request.getState() == WorkInfo.State.ENQUEUED ? 1 : 0;
    }
    assertEquals(1, enqueued);
  }

  @Test
  public void anAppThatSortsLastTakesThePromo() throws Exception {
    // With the other app installed, this app shows no promo but still enqueues the next one.
    install();
    run(LCNotifier.class, "n");
    assertEquals(0, notifications.size());
    assertEquals(1, workManager.getWorkInfosByTag("pn2").get().size());
  }
}
