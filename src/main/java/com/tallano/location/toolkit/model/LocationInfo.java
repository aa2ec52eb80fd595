package com.tallano.location.toolkit.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A located position with its address, the venue it lies in and the places nearby. */
public class LocationInfo {
  public double latitude;
  public double longitude;
  public double accuracy;
  public String address;
  public MainScene main;
  public List<NearbyPlace> nearbyPlaces;

  public LocationInfo(JSONObject json) {
    JSONObject position = json.optJSONObject("position");
    if (position != null) {
      latitude = position.optDouble("latitude", 0);
      longitude = position.optDouble("longitude", 0);
      accuracy = position.optDouble("accuracy", 0);
    }
    address = json.optString("address", null);
    JSONObject scene = json.optJSONObject("main");
    main = scene != null ? new MainScene(scene) : null;
    JSONArray places = json.optJSONArray("nearbyPlaces");
    if (places != null) {
      nearbyPlaces = new ArrayList<>();
      for (int i = 0; i < places.length(); i++) {
        JSONObject place = places.optJSONObject(i);
        if (place != null) {
          nearbyPlaces.add(new NearbyPlace(place));
        }
      }
    }
  }
}
