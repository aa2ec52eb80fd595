package com.tallano.location.toolkit.control;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;

import com.tallano.location.WzLocation;
import com.tallano.location.toolkit.e.LocationCache2;
import com.tallano.location.toolkit.model.GeoFenceModel;
import com.tallano.location.toolkit.model.LocationResponse;
import com.tallano.location.toolkit.model.TrackRequest;
import com.tallano.location.toolkit.wifi.WifiNetwork;

import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

/**
 * Geofence mode: each filtered fix is checked against the fences; entering or leaving one is reported to the
 * client as a fence event (message 17: "BUNDLE_FENCE_ID", "BUNDLE_FENCE_STATUS" 1 in / 2 out).
 */
public class GeoFenceController extends BaseServiceController {
  public static final int MSG_FENCE_EVENT = 17;
  private final Set<String> inside = new HashSet<>();
  private long lastTime = -1;

  public GeoFenceController(Context context, Looper looper) {
    super(context, looper);
  }

  @Override
  public void beforeProcess() {
  }

  @Override
  public void process() {
    Location fix = locator.getLastKnownLocation();
    if (fix == null || fix.getTime() == lastTime) {
      return;
    }
    lastTime = fix.getTime();
    WzLocation location = filterFix(fix);
    if (location == null) {
      return;
    }
    for (GeoFenceModel fence : GeoFenceManager.getInstance().getFences()) {
      boolean in = GeoFenceManager.contains(fence, location.getLatitude(), location.getLongitude());
      boolean wasIn = inside.contains(fence.fenceId);
      if (in != wasIn) {
        if (in) {
          inside.add(fence.fenceId);
        } else {
          inside.remove(fence.fenceId);
        }
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_FENCE_ID", fence.fenceId);
        bundle.putInt("BUNDLE_FENCE_STATUS", in ? 1 : 2);
        LocationCache2.getInstance().sendEvent(MSG_FENCE_EVENT, bundle);
      }
    }
  }

  @Override
  public void onWifiScanResult(Vector<WifiNetwork> data, TrackRequest trackRequest) {
  }

  @Override
  public boolean handleLocationResult(LocationResponse locationResponse) {
    return false;
  }
}
