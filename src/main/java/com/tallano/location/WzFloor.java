package com.tallano.location;

/** Floor of an indoor fix (id and name). */
public class WzFloor {
  private String id;
  private String name;

  public String getId() { return id; }
  public void setId(String id) { this.id = id; }
  public String getName() { return name; }
  public void setName(String name) { this.name = name; }
}
