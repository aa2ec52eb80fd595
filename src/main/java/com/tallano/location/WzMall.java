package com.tallano.location;

/** Mall of an indoor fix (id and name). */
public class WzMall {
  private String id;
  private String name;
  private String country;

  public String getCountry() { return country; }
  public void setCountry(String country) { this.country = country; }
  public String getId() { return id; }
  public void setId(String id) { this.id = id; }
  public String getName() { return name; }
  public void setName(String name) { this.name = name; }
}
