package com.tallano.location.toolkit.model;

/** What a device verification found. */
public class VerifyResult {
  public boolean needVerify;
  public String message;
}
