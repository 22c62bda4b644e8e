/*
 * Creates the notification channel and builds a notification whose tap opens the d link or, when
 * there is none, this app's launch intent. The notification is posted under one of two fixed ids.
 * A new post with the same id replaces the earlier one, so at most one local and one remote
 * notification show at a time.
 */
package com.zalsator.libcommon;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Map;

/**
 * Shows a push as a notification: "t" is its title, "m" its text and "d" the link it opens.
 */
public class Pusher {

  /**
   * Used as both the channel id and the channel name.
   */
  private static final String CHANNEL_NAME = "Notifications";
  /** A local push (type 20) and a remote one have different notification ids. */
  private static final int LOCAL_PUSH_PROMO = 20;
  private static final int LOCAL_NOTIFICATION_ID = 99;
  private static final int REMOTE_NOTIFICATION_ID = 100;

  private final Map<String, Object> mData;
  private final int mType;

  /**
   * The context is not kept; showNotificationMessage takes its own.
   */
  public Pusher(Context context, Map<String, Object> data, int type) {
    mData = data;
    mType = type;
  }

  public void showNotificationMessage(Context context) {
    NotificationManager manager = context.getSystemService(NotificationManager.class);
    // Creating a channel whose id already exists does not add a second one, so this call can run
    // for every push.
    manager.createNotificationChannel(
        new NotificationChannel(CHANNEL_NAME, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT));
    Object link = mData.get("d");
    // Whatever object is stored under d is turned into text with toString before it is parsed.
    Intent intent = link != null ? new Intent(Intent.ACTION_VIEW, Uri.parse(link.toString()))
        : context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    Notification notification = new Notification.Builder(context, CHANNEL_NAME)
        .setSmallIcon(context.getApplicationInfo().icon)
        .setContentTitle((String) mData.get("t"))
        .setContentText((String) mData.get("m"))
        .setContentIntent(PendingIntent.getActivity(context, 0, intent,
            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT))
        .setAutoCancel(true)
        .build();
    // Type 20 posts under id 99 and any other type under id 100; the tests read these ids.
    manager.notify(mType == LOCAL_PUSH_PROMO ? LOCAL_NOTIFICATION_ID : REMOTE_NOTIFICATION_ID,
        notification);
  }
}
