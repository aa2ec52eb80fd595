package com.tallano.location.toolkit.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/** A sensor trace the service posts: request id, device, version and the sensors' samples. */
public class SensorTrack {
  public String id;
  public String deviceId;
  public String version;
  public long timestamp;
  public List<SensorData> sensorDatas;

  public String toJsonString() {
    try {
      JSONObject o = new JSONObject();
      o.put("id", id);
      o.put("deviceId", deviceId);
      o.put("version", version);
      o.put("timestamp", timestamp);
      JSONArray array = new JSONArray();
      if (sensorDatas != null) {
        for (SensorData data : sensorDatas) {
          array.put(data.toJson());
        }
      }
      o.put("sensors", array);
      return o.toString();
    } catch (Exception e) {
      return "{}";
    }
  }
}
