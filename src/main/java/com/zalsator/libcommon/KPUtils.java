/*
 * Formats the current date in the default locale; the tests hash this string to predict which app
 * a push goes to.
 */
package com.zalsator.libcommon;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class KPUtils {

  /** Today as "yyyy-MM-dd", the format Notifier uses. */
  public static String getTodayAsDateString() {
    return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
  }
}
