package com.tallano.location.toolkit.control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/** The device's own fixes (GPS, else network) from Android's LocationManager; keeps the latest. */
public class DeviceLocator implements LocationListener {
  private final Context context;
  private final Looper looper;
  private LocationManager locationManager;
  private volatile Location lastKnownLocation;
  private boolean listening = false;

  public DeviceLocator(Context context, Looper looper) {
    this.context = context;
    this.looper = looper;
  }

  private String provider() {
    if (locationManager == null) {
      locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }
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

  public boolean hasProvider() {
    return provider() != null;
  }

  @SuppressLint("MissingPermission")
  public synchronized void startListening() {
    if (listening) {
      return;
    }
    String provider = provider();
    if (provider == null) {
      return;
    }
    try {
      Location last = locationManager.getLastKnownLocation(provider);
      if (last != null && (lastKnownLocation == null || last.getTime() > lastKnownLocation.getTime())) {
        lastKnownLocation = last;
      }
      locationManager.requestLocationUpdates(provider, 1000L, 0f, this, looper);
      listening = true;
    } catch (SecurityException e) {
      listening = false;
    }
  }

  public synchronized void stopListening() {
    if (listening && locationManager != null) {
      locationManager.removeUpdates(this);
    }
    listening = false;
  }

  public Location getLastKnownLocation() {
    return lastKnownLocation;
  }

  @Override
  public void onLocationChanged(Location location) {
    lastKnownLocation = location;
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
}
