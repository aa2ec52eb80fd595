package com.tallano.location.toolkit.model;

import org.json.JSONObject;

/** A place near a fix, with its distance (m). */
public class NearbyPlace {
  public String id;
  public String name;
  public double distance;

  public NearbyPlace(JSONObject json) {
    id = json.optString("id");
    name = json.optString("name");
    distance = json.optDouble("distance", 0);
  }
}
