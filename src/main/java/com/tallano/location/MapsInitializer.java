package com.tallano.location;

import android.content.Context;

/** Records the user's consent to the location privacy terms. */
public final class MapsInitializer {
  private static boolean privacyShown;
  private static boolean privacyContained;
  private static boolean privacyAgreed;

  private MapsInitializer() {
  }

  public static void updatePrivacyShow(Context context, boolean isShown, boolean isContained) {
    privacyShown = isShown;
    privacyContained = isContained;
  }

  public static void updatePrivacyAgree(Context context, boolean isAgreed) {
    privacyAgreed = isAgreed;
  }

  public static boolean isPrivacyAgreed() {
    return privacyShown && privacyAgreed;
  }
}
