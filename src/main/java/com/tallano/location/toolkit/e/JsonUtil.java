package com.tallano.location.toolkit.e;

import org.json.JSONArray;

import java.util.List;

/** Small JSON helpers for the request bodies. */
public final class JsonUtil {
  private JsonUtil() {
  }

  /** Appends the list as a JSON array of strings. */
  public static void getJsonFromStringList(List<String> list, StringBuilder builder) {
    builder.append(new JSONArray(list).toString());
  }
}
