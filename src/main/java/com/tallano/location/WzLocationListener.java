package com.tallano.location;

/** Receives the fixes and errors of a {@link WzLocationClient}. */
public interface WzLocationListener {
  void onLocationReceived(WzLocation location);

  void onLocationError(WzException exception);
}
