/*
 * Reports whether a location fix came from a mock provider, delegating entirely to
 * Location.isFromMockProvider on the given fix.
 */
package com.tallano.location.toolkit.d;

import android.content.Context;
import android.location.Location;

public final class MockLocationChecker {
    private static final String TAG = "a";
    private static boolean isChecked = false;

    public static boolean getIsMocking(Location paramLocation, Context paramContext) {
        return paramLocation.isFromMockProvider();
    }
}
