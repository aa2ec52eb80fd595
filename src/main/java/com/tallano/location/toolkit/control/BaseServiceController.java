package com.tallano.location.toolkit.control;

import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.tallano.location.WzLocation;
import com.tallano.location.toolkit.e.LocationCache2;
import com.tallano.location.toolkit.e.Logger;
import com.tallano.location.toolkit.filter.LocationFilter;
import com.tallano.location.toolkit.model.LocationInfo;
import com.tallano.location.toolkit.model.LocationResponse;
import com.tallano.location.toolkit.model.LocationRecord;
import com.tallano.location.toolkit.model.TrackRequest;
import com.tallano.location.toolkit.task.HttpTask;
import com.tallano.location.toolkit.wifi.WifiNetwork;
import com.tallano.location.toolkit.wifi.WifiScanListener;
import com.tallano.location.toolkit.wifi.WifiScanReceiver;

import org.json.JSONObject;

import java.util.UUID;
import java.util.Vector;

/**
 * A controller that locates: each tick it takes the device's latest fix (locator), passes it through the
 * Kalman {@link LocationFilter} and hands the filtered fix to the client through {@link LocationCache2};
 * Wi-Fi scans go to {@link #onWifiScanResult}, track-server answers to {@link #handleLocationResult}.
 */
public abstract class BaseServiceController extends BaseController implements WifiScanListener {
  /** Fixes less accurate than this (m) are dropped by the filter. */
  private static final double ACCEPTANCE_ACCURACY = 500.0;

  protected final Context context;
  protected final DeviceLocator locator;
  protected final WifiScanReceiver wifiScanner;
  protected volatile boolean inMainScene = false;
  private final LocationFilter filter = new LocationFilter(0.3, 5.0, ACCEPTANCE_ACCURACY, 0,
      1000.0, 70.0, 20.0, 1000.0, 70.0, 20.0,
      3.0, 10.0, 60.0, 1.0, 10.0, 60.0);
  private long lastDeliveredTime = -1;

  protected BaseServiceController(Context context, Looper looper) {
    super(looper);
    this.context = context;
    this.locator = new DeviceLocator(context, looper);
    this.wifiScanner = new WifiScanReceiver(context);
  }

  /** Told the networks of a finished scan and the track request made from them. */
  public abstract void onWifiScanResult(Vector<WifiNetwork> data, TrackRequest trackRequest);

  /** Told the track server's answer; true when it was used. */
  public abstract boolean handleLocationResult(LocationResponse locationResponse);

  @Override
  public void onWifiScanComplete(Vector<WifiNetwork> networks) {
    TrackRequest request = new TrackRequest();
    request.id = UUID.randomUUID().toString();
    onWifiScanResult(networks, request);
  }

  @Override
  public void start(int intervalMillis, int maxTime, com.tallano.location.toolkit.model.LocationConfig profile) {
    locator.startListening();
    super.start(intervalMillis, maxTime, profile);
  }

  @Override
  public void stop() {
    super.stop();
    locator.stopListening();
  }

  @Override
  public void process() {
    if (!locator.hasProvider()) {
      LocationCache2.getInstance().sendError(1, "no location provider enabled");
      return;
    }
    Location fix = locator.getLastKnownLocation();
    if (fix == null || fix.getTime() == lastDeliveredTime) {
      return;
    }
    lastDeliveredTime = fix.getTime();
    WzLocation location = filterFix(fix);
    if (location != null) {
      LocationCache2.getInstance().sendLocation(location);
      if (profile != null && profile.isOnceLocate) {
        stop();
      }
    }
  }

  /** The fix after the filter, or null when the filter rejects it. */
  protected WzLocation filterFix(Location fix) {
    LocationRecord record = new LocationRecord();
    record.m_lat = fix.getLatitude();
    record.m_lon = fix.getLongitude();
    record.m_time = fix.getTime() / 1000.0;
    record.m_pos_acc = fix.hasAccuracy() ? fix.getAccuracy() : 0;
    record.m_validFields = 1 | 2 | 16 | 32;
    if (fix.hasAltitude()) {
      record.m_alt = fix.getAltitude();
      record.m_validFields |= 4;
    }
    LocationRecord filtered = filter.processLocationRecord(record);
    if (filtered == null || filtered.m_error != 0) {
      Logger.e("CONTROL_SERVICE", "[定位]fix rejected by the filter, error " + (filtered == null ? -1 : filtered.m_error));
      return null;
    }
    WzLocation location = new WzLocation();
    location.setLatitude(filtered.m_lat);
    location.setLongitude(filtered.m_lon);
    location.setAltitude(profile != null && profile.isNeedPosition && fix.hasAltitude() ? fix.getAltitude() : 0);
    location.setAccuracy((float) filtered.m_pos_acc);
    location.setSpeed(fix.hasSpeed() ? fix.getSpeed() : (float) filtered.m_speed);
    location.setBearing(fix.hasBearing() ? fix.getBearing() : (float) filtered.m_heading);
    location.setProvider(fix.getProvider());
    location.setTimestamp(fix.getTime());
    return location;
  }

  /** Posts the request to the track server (the trace URL of the option) and hands its answer on. */
  protected void requestTrack(TrackRequest trackRequest) {
    if (profile == null || profile.traceUrl == null || profile.traceUrl.isEmpty()) {
      LocationCache2.getInstance().sendLastLocation();
      return;
    }
    String agent = config != null ? config.userAgent : null;
    new HttpTask(profile.httpTimeout, agent, "POST", profile.traceUrl, trackRequest.body, true, (code, body) -> {
      if (code != 200 || body == null) {
        return;
      }
      try {
        LocationResponse response = new LocationResponse(new JSONObject(body), trackRequest.id);
        if (handleLocationResult(response) && response.location != null) {
          LocationInfo info = response.location;
          WzLocation location = new WzLocation();
          location.setLatitude(info.latitude);
          location.setLongitude(info.longitude);
          location.setAccuracy((float) info.accuracy);
          location.setAddress(info.address);
          location.setTimestamp(System.currentTimeMillis());
          LocationCache2.getInstance().sendLocation(location);
        }
      } catch (Exception e) {
        Logger.e("CONTROL_SERVICE", "track answer unreadable: " + e);
      }
    }).execute();
  }
}
