/*
 * Runs as a WorkManager worker that turns its input data into one push notification. It asks
 * KPSingleton for installed apps under a "levels" key, filtered by the input's pt value; the
 * publisher id is appended to the key unless the input has mp set to y. With more than one app, a
 * hash of today's date picks one, and the input is forwarded to KPSingleton.showPendingPush for
 * that package. With one app or none, this app shows the notification itself through a Pusher.
 */
package com.zalsator.libcommon;

import android.content.ContentValues;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Notifier extends Worker {

  private final static String TAG = Notifier.class.getCanonicalName();
  private Context mContext;

  /**
   * Forwarding needs every value in this map to be a String, because each one is cast when it is
   * copied into ContentValues.
   */
  private Map<String, Object> pushData;
  public Notifier(@NonNull Context context, @NonNull WorkerParameters params) {
    super(context, params);
    mContext = context;
    pushData = params.getInputData().getKeyValueMap();
  }

  @NonNull @Override public Result doWork() {
    onRequestPush();

    // Indicate whether the work finished successfully with the Result
    return Result.success();
  }

  private void onRequestPush() {
    if (pushData != null) {
      List<KPSingleton.TagPush> tagsPush;
      // Either branch reads pt, so the input must carry it.
      if (pushData.containsKey("mp") && pushData.get("mp").toString().equals("y")) {
        // These are remaining pages
        tagsPush = KPSingleton.getInstance()
                .getInstalledTagProviderApps(mContext, "levels", pushData.get("pt").toString());
      } else {
        // These are new pages
        tagsPush = KPSingleton.getInstance()
                .getInstalledTagProviderApps(mContext, "levels" + BuildConfig.PUB_ID, pushData.get("pt").toString());
      }

      if (tagsPush != null) {
        if (tagsPush.size() > 1) {
          // Distribute here push promo items...
          SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
          // The mask clears the top four bits, so the value is never negative and the modulo gives
          // a valid index; the same date picks the same app all day, so a masked value of 10 with
          // 3 apps always picks index 1.
          int max = dateFormat.format(new Date()).hashCode() & 0xfffffff;

          // Pick one app per day based on the date hash
          KPSingleton.TagPush tagToShow = tagsPush.get(max % tagsPush.size());
          // Copies the input map unchanged into ContentValues, the form showPendingPush takes.
          ContentValues contentValues = new ContentValues();
          // Collect data to values - from String map to Values one
          Iterator<Map.Entry<String, Object>> iterator = pushData.entrySet().iterator();
          while (iterator.hasNext()) {
            Map.Entry<String, Object> pair = iterator.next();
            contentValues.put(pair.getKey(), (String) pair.getValue());
          }

          // The chosen package can be this app itself; the push still goes through showPendingPush
          // rather than the local Pusher.
          KPSingleton.getInstance().showPendingPush(mContext, tagToShow.packageName, "levels" + BuildConfig.PUB_ID, contentValues);
        } else {
          // should show current push...
          Pusher pusher = new Pusher(mContext, pushData, 11);
          pusher.showNotificationMessage(mContext);
        }
      }
    }
  }
}
