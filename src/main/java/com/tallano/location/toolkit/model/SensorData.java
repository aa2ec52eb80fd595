package com.tallano.location.toolkit.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/** One sensor's samples over a recording: name, frequency (Hz), precision, time span and the scaled values. */
public class SensorData {
  public String name;
  public int frequency;
  public int precision;
  public long startTime;
  public long endTime;
  public List<Integer> values;

  public JSONObject toJson() throws org.json.JSONException {
    JSONObject o = new JSONObject();
    o.put("name", name);
    o.put("frequency", frequency);
    o.put("precision", precision);
    o.put("startTime", startTime);
    o.put("endTime", endTime);
    o.put("values", values == null ? new JSONArray() : new JSONArray(values));
    return o;
  }
}
