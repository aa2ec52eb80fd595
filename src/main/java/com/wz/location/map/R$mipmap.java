/*
 * Android mipmap resource id for the blue marker icon; the private constructor blocks instances.
 */
package com.wz.location.map;

public final class R$mipmap {
  public static final int ic_blue_mark = 2131558423;

  private R$mipmap() {
  }
}
