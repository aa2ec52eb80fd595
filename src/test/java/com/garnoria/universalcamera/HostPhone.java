package com.garnoria.universalcamera;

import com.blankj.utilcode.util.DeviceUtils;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's root reading: the app looks for an "su" file in the device's paths, and this machine's
 * /usr/bin/su would read as a rooted phone. The host is an unrooted phone
 * (set for every test in robolectric.properties, so that all share one sandbox).
 */
@Implements(DeviceUtils.class)
public class HostPhone {
    @Implementation
    public static boolean isDeviceRooted() {
        return false;
    }
}
