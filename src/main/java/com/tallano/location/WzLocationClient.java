package com.tallano.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.tallano.location.toolkit.filter.LocationFilter;
import com.tallano.location.toolkit.model.LocationRecord;

import java.util.List;
import java.util.Locale;

/**
 * The app's location client: takes fixes from the device's LocationManager (GPS, then network),
 * passes each through the toolkit's Kalman {@link LocationFilter} and hands the filtered fix to the listener.
 */
public class WzLocationClient {
  public static final int ERROR_NO_PROVIDER = 1;
  public static final int ERROR_PERMISSION = 2;
  public static final int ERROR_FILTERED = 3;

  /** Fixes less accurate than this (metres) are dropped by the filter. */
  private static final double ACCEPTANCE_ACCURACY = 500.0;

  private final Context context;
  private final WzLocationClientOption option;
  private final LocationFilter filter = new LocationFilter(0.3, 5.0, ACCEPTANCE_ACCURACY, 0,
      1000.0, 70.0, 20.0, 1000.0, 70.0, 20.0,
      3.0, 10.0, 60.0, 1.0, 10.0, 60.0);
  private LocationManager locationManager;
  private LocationListener updates;

  public WzLocationClient(Context context, WzLocationClientOption option) {
    this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    this.option = option != null ? option : new WzLocationClientOption();
  }

  @SuppressLint("MissingPermission")
  public void startLocation(final WzLocationListener listener) {
    if (listener == null) {
      return;
    }
    stopLocation();
    locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    String provider = pickProvider();
    if (provider == null) {
      listener.onLocationError(new WzException(ERROR_NO_PROVIDER, "no location provider enabled"));
      return;
    }
    try {
      Location last = locationManager.getLastKnownLocation(provider);
      if (last != null && option.isOnceLocate()) {
        deliver(last, listener);
        return;
      }
      updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
          if (option.isOnceLocate()) {
            stopLocation();
          }
          deliver(location, listener);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
      };
      locationManager.requestLocationUpdates(provider, option.getInterval(), 0f, updates, Looper.getMainLooper());
      if (last != null) {
        deliver(last, listener);
      }
    } catch (SecurityException e) {
      listener.onLocationError(new WzException(ERROR_PERMISSION, e.getMessage()));
    }
  }

  public void stopLocation() {
    if (locationManager != null && updates != null) {
      locationManager.removeUpdates(updates);
    }
    updates = null;
  }

  private String pickProvider() {
    if (locationManager == null) {
      return null;
    }
    if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
      return LocationManager.GPS_PROVIDER;
    }
    if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
      return LocationManager.NETWORK_PROVIDER;
    }
    return null;
  }

  private void deliver(Location fix, WzLocationListener listener) {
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
      listener.onLocationError(new WzException(ERROR_FILTERED, "fix rejected by the filter"));
      return;
    }
    WzLocation location = new WzLocation();
    location.setLatitude(filtered.m_lat);
    location.setLongitude(filtered.m_lon);
    location.setAltitude(option.isNeedPosition() && fix.hasAltitude() ? fix.getAltitude() : 0);
    location.setAccuracy((float) filtered.m_pos_acc);
    location.setSpeed(fix.hasSpeed() ? fix.getSpeed() : (float) filtered.m_speed);
    location.setBearing(fix.hasBearing() ? fix.getBearing() : (float) filtered.m_heading);
    location.setProvider(fix.getProvider());
    location.setTimestamp(fix.getTime());
    describe(location);
    listener.onLocationReceived(location);
  }

  /** Province, city, address and place name from the device's geocoder, where it has one. */
  private void describe(WzLocation location) {
    try {
      if (!Geocoder.isPresent()) {
        return;
      }
      List<Address> list = new Geocoder(context, Locale.getDefault())
          .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
      if (list == null || list.isEmpty()) {
        return;
      }
      Address a = list.get(0);
      location.setProvince(a.getAdminArea());
      location.setCity(a.getLocality() != null ? a.getLocality() : a.getSubAdminArea());
      location.setAddress(a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null);
      location.getPlace().setName(a.getFeatureName());
    } catch (Exception ignored) {
    }
  }
}
