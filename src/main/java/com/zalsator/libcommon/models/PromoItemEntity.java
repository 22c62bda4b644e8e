/*
 * Plain fields that hasPromo fills from the keys of the same names in each promos.json object.
 */
package com.zalsator.libcommon.models;

public class PromoItemEntity {
  public String promo_title;
  public String promo_desc;
  public String promo_img;
  /** The link the promo opens. */
  public String promo_value;
}
