package com.tallano.location.toolkit.model;

/** A request to the track server: its id and JSON body. */
public class TrackRequest {
  public String id;
  public String body;
}
