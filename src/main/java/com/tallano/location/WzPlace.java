package com.tallano.location;

/** The named place at a fix (what the map screen shows in its search box). */
public class WzPlace {
  private String name;

  public String getName() { return name; }
  public void setName(String name) { this.name = name; }
}
