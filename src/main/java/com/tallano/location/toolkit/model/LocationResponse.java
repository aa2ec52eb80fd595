package com.tallano.location.toolkit.model;

import org.json.JSONObject;

/** The track server's answer to a location request, with the request's id. */
public class LocationResponse {
  public String requestId;
  public LocationInfo location;

  public LocationResponse(JSONObject json, String requestId) {
    this.requestId = requestId;
    JSONObject location = json != null ? json.optJSONObject("location") : null;
    this.location = location != null ? new LocationInfo(location) : null;
  }
}
