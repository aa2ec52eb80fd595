package com.tallano.location.toolkit.e;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tallano.location.WzLocation;

/**
 * Keeps the last fix the service produced and hands fixes to the service's handler, which forwards them to
 * the client (message 4, the fix as "BUNDLE_LOCATION"; message 5, an error as "ERROR").
 */
public final class LocationCache2 {
  public static final int MSG_LOCATION = 4;
  public static final int MSG_ERROR = 5;
  private static final LocationCache2 INSTANCE = new LocationCache2();
  private Handler handler;
  private WzLocation lastLocation;

  private LocationCache2() {
  }

  public static LocationCache2 getInstance() {
    return INSTANCE;
  }

  public synchronized void initMessageHandler(Handler handler) {
    this.handler = handler;
  }

  public synchronized void destroy() {
    handler = null;
  }

  public synchronized boolean isCacheExisted() {
    return lastLocation != null;
  }

  public synchronized void sendLocation(WzLocation location) {
    lastLocation = location;
    sendLastLocation();
  }

  public synchronized void sendLastLocation() {
    if (handler == null || lastLocation == null) {
      return;
    }
    Bundle bundle = new Bundle();
    bundle.putParcelable("BUNDLE_LOCATION", lastLocation);
    Message msg = handler.obtainMessage(MSG_LOCATION, bundle);
    handler.sendMessage(msg);
  }

  public synchronized void sendError(int code, String message) {
    if (handler == null) {
      return;
    }
    Bundle bundle = new Bundle();
    bundle.putInt("ERROR_CODE", code);
    bundle.putString("ERROR", message);
    handler.sendMessage(handler.obtainMessage(MSG_ERROR, bundle));
  }

  /** Hands any other message (e.g. a fence event) to the service's handler for the client. */
  public synchronized void sendEvent(int what, Bundle bundle) {
    if (handler != null) {
      handler.sendMessage(handler.obtainMessage(what, bundle));
    }
  }
}
