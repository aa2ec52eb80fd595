package com.tallano.location;

/** A location error handed to {@link WzLocationListener#onLocationError}. */
public class WzException extends Exception {
  private final int errorCode;

  public WzException(int errorCode, String errorMessage) {
    super(errorMessage);
    this.errorCode = errorCode;
  }

  public int getErrorCode() { return errorCode; }

  public String getErrorMessage() { return getMessage(); }
}
