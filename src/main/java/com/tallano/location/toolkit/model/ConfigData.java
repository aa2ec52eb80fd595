package com.tallano.location.toolkit.model;

/** What the service knows about the app and the device, sent with its requests. */
public class ConfigData {
  public String apiKey;
  public String applicationId;
  public String deviceId;
  public String imeiMD5;
  public String macMD5;
  public String product;
  public String userAgent;
  public String tenant;
}
