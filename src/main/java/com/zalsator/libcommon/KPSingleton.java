/*
 * Finds sibling apps by querying a content URI built from each installed package name plus
 * TAG_PROVIDER, and keeps the packages whose query returns a cursor. The two public lookups differ
 * only in the selection argument and the type they return. showPendingPush inserts a push at
 * another app's provider, where TagProvider turns it into a notification. Promos are read once
 * from assets/promos.json and cached in mPromos; getRandomPromo returns null until hasPromo has
 * run. A single instance is created lazily under the class lock.
 */
package com.zalsator.libcommon;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;

import com.zalsator.libcommon.models.PromoItemEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Scanner;

/**
 * Finds the installed apps of this kind through the tag provider that each of them exports, and
 * holds this app's promos.
 */
public class KPSingleton {

  /** The suffix, after the package name, of each app's tag provider authority. */
  static final String TAG_PROVIDER = ".xvsgkuftiw.tag.provider";

  /**
   * Created by the first getInstance call and kept for the life of the process.
   */
  private static KPSingleton sInstance;

  private final Random mRandom = new Random();
  /**
   * Null until hasPromo runs and never null afterwards; an unreadable file leaves it empty.
   */
  private List<PromoItemEntity> mPromos;

  public static synchronized KPSingleton getInstance() {
    if (sInstance == null) {
      sInstance = new KPSingleton();
    }
    return sInstance;
  }

  public static class TagPush {
    public String packageName;
  }

  /**
   * promo_count stays 0 when the answer has no such column or no rows.
   */
  public static class TagPromo extends TagPush {
    public int promo_count;
  }

  /** The apps whose tag provider answers at the path, asked with pt as the selection argument. */
  public List<TagPush> getInstalledTagProviderApps(Context context, String path, String pt) {
    // Copies into a new list so the TagPromo results can be returned as TagPush; each element is
    // still a TagPromo.
    return new ArrayList<>(findTagProviders(context, path, new String[] {pt}));
  }

  /** The apps whose tag provider answers at the path, with the promo_count of each answer. */
  public List<TagPromo> getInstalledTagProviderAppsForPromo(Context context, String path) {
    return findTagProviders(context, path, null);
  }

  private List<TagPromo> findTagProviders(Context context, String path, String[] selectionArgs) {
    List<TagPromo> tags = new ArrayList<>();
    // Every installed package is queried, this app included, so this app appears in its own
    // results whenever its provider answers.
    for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
      // try-with-resources closes each cursor and skips the close when the query returned null.
      try (Cursor cursor = context.getContentResolver()
          .query(getUri(info.packageName, path), null, null, selectionArgs, null)) {
        // A null cursor means there is no provider at that authority or the provider turned the
        // path down, and the package is skipped.
        if (cursor != null) {
          TagPromo tag = new TagPromo();
          tag.packageName = info.packageName;
          int column = cursor.getColumnIndex("promo_count");
          // Only the first row is read.
          if (column >= 0 && cursor.moveToFirst()) {
            tag.promo_count = cursor.getInt(column);
          }
          tags.add(tag);
        }
      }
    }
    return tags;
  }

  /** Hands a push to the app of that package, through its tag provider. */
  public void showPendingPush(Context context, String packageName, String path, ContentValues values) {
    // The receiving provider decides from the path whether to show the push; TagProvider ignores
    // any path other than its push paths.
    context.getContentResolver().insert(getUri(packageName, path), values);
  }

  private static Uri getUri(String packageName, String path) {
    // The authority is the package name followed by TAG_PROVIDER, and the path comes after a
    // slash.
    return Uri.parse("content://" + packageName + TAG_PROVIDER + "/" + path);
  }

  /** Loads the promos from assets/promos.json on the first call, and returns how many there are. */
  public synchronized int hasPromo(Context context) {
    // The null check makes the file load only once; later calls return the cached count even when
    // the first read failed.
    if (mPromos == null) {
      mPromos = new ArrayList<>();
      try (InputStream in = context.getAssets().open("promos.json")) {
        // The \A delimiter makes next() return the whole stream as a single token.
        JSONArray array = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        for (int i = 0; i < array.length(); i++) {
          JSONObject object = array.getJSONObject(i);
          PromoItemEntity promo = new PromoItemEntity();
          // getString throws on a missing key, which ends the loop; promos added before that point
          // stay in the list.
          promo.promo_title = object.getString("promo_title");
          promo.promo_desc = object.getString("promo_desc");
          promo.promo_img = object.getString("promo_img");
          promo.promo_value = object.getString("promo_value");
          mPromos.add(promo);
        }
      } catch (IOException | JSONException e) {
        // Without a readable file there are no promos.
      }
    }
    return mPromos.size();
  }

  /** One of the promos at random, or null when there are none. */
  public synchronized PromoItemEntity getRandomPromo() {
    // nextInt(size) gives an index from 0 to size minus one; for example, 0, 1 or 2 when there are
    // three promos.
    return mPromos == null || mPromos.isEmpty() ? null : mPromos.get(mRandom.nextInt(mPromos.size()));
  }
}
