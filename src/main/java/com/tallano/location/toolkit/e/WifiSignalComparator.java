/*
 * Orders Wi-Fi networks by descending signal strength, so sorting puts the strongest first; equal
 * strengths compare as 0.
 */
package com.tallano.location.toolkit.e;

import com.tallano.location.toolkit.wifi.WifiNetwork;

import java.util.Comparator;

final class WifiSignalComparator implements Comparator<WifiNetwork> {
    @Override
    public int compare(final WifiNetwork lft, final WifiNetwork rft) {
        return lft.getSignalStrength() > rft.getSignalStrength() ? -1 : lft.getSignalStrength() ==
                rft.getSignalStrength() ? 0 : 1;
    }

    public WifiSignalComparator() {
    }
}
