/*
 * Answers queries from other apps' KPSingleton lookups. A query at a push path or at the promo
 * path gets a one-row cursor holding this app's promo count. Any other path gets null, which makes
 * the caller leave this app out. An insert at a push path is copied into a map and shown as a
 * notification through Pusher. getType, delete and update do nothing.
 */
package com.ixvenex.webapp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.zalsator.libcommon.KPSingleton;
import com.zalsator.libcommon.Pusher;

import java.util.HashMap;
import java.util.Map;

/**
 * Lets the other installed apps of this kind find this app, ask for its promo count and hand it
 * pushes to show.
 */
public class TagProvider extends ContentProvider {

  /**
   * The promo path is items with PUB_ID appended.
   */
  private static final String PROMO_PATH = "items" + BuildConfig.PUB_ID;

  @Override
  public boolean onCreate() {
    // Nothing to set up here; promos are loaded lazily by hasPromo on the first query.
    return true;
  }

  private static boolean isPushPath(Uri uri) {
    // Only the last segment is compared, so any earlier segments in the path are ignored.
    String path = uri.getLastPathSegment();
    // Accepts the bare push path and the same path with PUB_ID appended, so lookups made either
    // way find this app.
    return Config.CONTENT_PUSHES.equals(path)
        || (Config.CONTENT_PUSHES + BuildConfig.PUB_ID).equals(path);
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
      String sortOrder) {
    if (!isPushPath(uri) && !PROMO_PATH.equals(uri.getLastPathSegment())) {
      return null;
    }
    MatrixCursor cursor = new MatrixCursor(new String[] {"promo_count"});
    // The count comes from this app's own promos, which are loaded on the first call.
    cursor.addRow(new Object[] {KPSingleton.getInstance().hasPromo(getContext())});
    return cursor;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    if (!isPushPath(uri)) {
      return null;
    }
    Map<String, Object> data = new HashMap<>();
    // Copies every value unchanged; Pusher reads t, m and d from the resulting map.
    for (Map.Entry<String, Object> entry : values.valueSet()) {
      data.put(entry.getKey(), entry.getValue());
    }
    // ADVANCED_PUSH_PROMO is passed as the type, and Pusher uses the type to choose the
    // notification id.
    new Pusher(getContext(), data, Config.ADVANCED_PUSH_PROMO).showNotificationMessage(getContext());
    // Returns the given uri to signal that the push was taken; other paths get null.
    return uri;
  }

  @Override
  public String getType(Uri uri) {
    return null;
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    return 0;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    return 0;
  }
}
