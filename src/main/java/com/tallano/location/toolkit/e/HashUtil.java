package com.tallano.location.toolkit.e;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Digests of device identifiers, as lower-case hex. */
public final class HashUtil {
  private HashUtil() {
  }

  public static String getMD5(String text) {
    try {
      byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
      StringBuilder sb = new StringBuilder();
      for (byte b : digest) {
        sb.append(String.format("%02x", b & 0xff));
      }
      return sb.toString();
    } catch (Exception e) {
      return "";
    }
  }
}
