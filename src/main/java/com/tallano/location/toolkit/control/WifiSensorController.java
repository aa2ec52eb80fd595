package com.tallano.location.toolkit.control;

import android.content.Context;
import android.os.Looper;

import com.tallano.location.toolkit.model.LocationResponse;
import com.tallano.location.toolkit.model.TrackRequest;
import com.tallano.location.toolkit.wifi.WifiNetwork;

import java.util.Vector;

/** Location mode: the device's fixes, filtered, every interval (see {@link BaseServiceController#process}). */
public class WifiSensorController extends BaseServiceController {
  public WifiSensorController(Context context, Looper looper) {
    super(context, looper);
  }

  @Override
  public void beforeProcess() {
  }

  @Override
  public void onWifiScanResult(Vector<WifiNetwork> data, TrackRequest trackRequest) {
  }

  @Override
  public boolean handleLocationResult(LocationResponse locationResponse) {
    return locationResponse != null && locationResponse.location != null;
  }
}
