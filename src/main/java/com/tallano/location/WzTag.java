/*
 * Holds a read-only tag id and name, set directly or taken from a JSON object's "id" and "name"
 * strings.
 */
package com.tallano.location;

import org.json.JSONException;
import org.json.JSONObject;

public final class WzTag {
  /**
   * 标签的ID
   */
  private String id;
  /**
   * 标签名称
   */
  private String name;

  public WzTag() {

  }

  public WzTag(String id, String name) {
    this.id = id;
    this.name = name;
  }

  /**
   * A missing "id" throws before name is read, leaving both null. A missing "name" keeps the id.
   */
  public WzTag(JSONObject tag_json) {
    try {
      id = tag_json.getString("id");
      name = tag_json.getString("name");
    } catch (JSONException ignored) {

    }
  }

  public String getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  @Override
  public String toString() {
    return "id=" + id + "; " + "name=" + name;
  }
}
