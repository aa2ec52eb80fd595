package com.tallano.location.toolkit.model;

import org.json.JSONObject;

/** The venue (mall, building) a fix lies in. */
public class MainScene {
  public String id;
  public String name;
  public String floor;

  public MainScene(JSONObject json) {
    id = json.optString("id");
    name = json.optString("name");
    floor = json.optString("floor");
  }
}
