/*
 * Runs as a WorkManager worker that shows a promo notification and then schedules its own next
 * run. The constructor hands the work's input data to a Pusher, so the title, message, image and
 * value shown are those that processNotification put in when it queued this request. The worker
 * acts only when KPSingleton reports promos. When several installed apps can show promos, this app
 * shows one only if it sorts last. processNotification cancels all pending work tagged pn2 before
 * queuing a new one-shot request, so each call replaces the previous schedule.
 */
package com.zalsator.libcommon;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.zalsator.libcommon.models.PromoItemEntity;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class LCNotifier extends Worker {

  private final static String TAG = LCNotifier.class.getCanonicalName();
  private Pusher mPusher;
  private Context mContext;
  private Map<String, Object> mData;
  /**
   * Shared by all calls and reseeded from the clock each time a run is scheduled.
   */
  private static Random rand = new Random();

  public LCNotifier(@NonNull Context context, @NonNull WorkerParameters params) {
    super(context, params);
    mContext = context;
    mData = params.getInputData().getKeyValueMap();
    // The Pusher gets type code 20 together with the input map.
    mPusher = new Pusher(context, mData, 20);
  }

  @NonNull
  @Override
  public Result doWork() {
    // Success is reported whenever onRequestPush returns normally, so WorkManager does not retry
    // the work even if no notification was shown.
    onRequestPush();

    // Indicate whether the work finished successfully with the Result
    return Result.success();
  }

  private void onRequestPush() {
    // Sort here push promo items...
    if (KPSingleton.getInstance().hasPromo(mContext) > 0) {
      final String packageName = mContext.getApplicationContext().getPackageName();
      List<KPSingleton.TagPromo> tagsPush =
          KPSingleton.getInstance().getInstalledTagProviderAppsForPromo(mContext, "items" + BuildConfig.PUB_ID);
      // With zero or one app listed, no ranking is needed and this app shows the promo itself.
      if (tagsPush.size() > 1) {
        KPSingleton.TagPromo[] promos = tagsPush.toArray(new KPSingleton.TagPromo[tagsPush.size()]);
        // Sorts by promo_count in ascending order, breaking ties by package-name hash code; with
        // counts 3 and 5 the count-5 app ends last, and with equal counts the larger hash code
        // ends last.
        Arrays.sort(promos, (p1, p2) -> {
          // Sort by count first
          return (p1.promo_count != p2.promo_count) ? Integer.compare(p1.promo_count, p2.promo_count):Integer.compare(p1.packageName.hashCode(), p2.packageName.hashCode());
        });

        // Only the last app in the sort shows the promo, so apps that build the same list agree on
        // a single winner.
        if (promos[promos.length - 1].packageName.equals(packageName)) {
          // Show current promo here
          mPusher.showNotificationMessage(mContext);
        }
      } else {
        // show current promo
        mPusher.showNotificationMessage(mContext);
      }

      // Schedule the next promo
      processNotification(getApplicationContext());
    }

  }

  public static void processNotification(Context mContext) {
    // Kill pending...before this
    try {
      // Any failure while cancelling is swallowed so that scheduling the next request still goes
      // ahead.
      WorkManager.getInstance(mContext.getApplicationContext()).cancelAllWorkByTag("pn2");
    } catch (Exception e) {
    }

    PromoItemEntity promoItemEntity = KPSingleton.getInstance().getRandomPromo();
    // With no promo available nothing is queued, so the chain of runs stops here.
    if (promoItemEntity != null) {
      rand.setSeed(System.currentTimeMillis());

      Data.Builder builder = new Data.Builder();
      builder.putString("t", promoItemEntity.promo_title);
      builder.putString("m", promoItemEntity.promo_desc);
      builder.putString("i", promoItemEntity.promo_img);
      builder.putString("d", promoItemEntity.promo_value);
      builder.putString("pt", KPUtils.getTodayAsDateString());
      // nextInt(10) returns 0 to 9, so "pm" is "yes" only for 8 or 9, two cases in ten.
      builder.putString("pm", (rand.nextInt(10) > 7) ? "yes":"no");
      // nextInt(7) returns 0 to 6, so the delay is 1 to 7 whole days; a draw of 2 gives 3 ×
      // 86,400,000 = 259,200,000 ms.
      long interval = (1 + rand.nextInt(7)) * 24 * 60 * 60 * 1000L; // +1 to avoid today

      // Even after the delay, the work waits until there is a network connection and the battery
      // is not low.
      Constraints constraints = new Constraints.Builder()
          .setRequiresBatteryNotLow(true)
          .setRequiredNetworkType(NetworkType.CONNECTED)
          .build();

      OneTimeWorkRequest oneTimeWorkRequest =
          new OneTimeWorkRequest.Builder(LCNotifier.class)
              .setInitialDelay(interval, TimeUnit.MILLISECONDS)
              .setInputData(builder.build())
              .setConstraints(constraints)
              .addTag("pn2")
              .build();
      WorkManager.getInstance(mContext.getApplicationContext()).enqueue(oneTimeWorkRequest);
    }
  }
}
