package com.tallano.location.toolkit.task;

import com.tallano.location.toolkit.e.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** One HTTP request of the location layer (sensor traces, track requests), run on its own thread or inline. */
public class HttpTask {
  /** Told the response body, or null when the request failed. */
  public interface Callback {
    void onResult(int code, String body);
  }

  private final int timeout;
  private final String userAgent;
  private final String method;
  private final String url;
  private final String body;
  private final boolean async;
  private final Callback callback;

  public HttpTask(int timeout, String userAgent, String method, String url, String body, boolean async, Callback callback) {
    this.timeout = timeout;
    this.userAgent = userAgent;
    this.method = method;
    this.url = url;
    this.body = body;
    this.async = async;
    this.callback = callback;
  }

  public void execute() {
    if (async) {
      new Thread(this::run, "wz-http").start();
    } else {
      run();
    }
  }

  private void run() {
    HttpURLConnection connection = null;
    int code = -1;
    String result = null;
    try {
      connection = (HttpURLConnection) new URL(url).openConnection();
      connection.setConnectTimeout(timeout);
      connection.setReadTimeout(timeout);
      connection.setRequestMethod(method);
      if (userAgent != null) {
        connection.setRequestProperty("User-Agent", userAgent);
      }
      if (body != null) {
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = connection.getOutputStream()) {
          out.write(body.getBytes(StandardCharsets.UTF_8));
        }
      }
      code = connection.getResponseCode();
      try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
        if (in != null) {
          ByteArrayOutputStream bytes = new ByteArrayOutputStream();
          byte[] buffer = new byte[4096];
          int n;
          while ((n = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, n);
          }
          result = bytes.toString("UTF-8");
        }
      }
    } catch (Exception e) {
      Logger.e("HTTP", method + " " + url + " failed: " + e);
    } finally {
      if (connection != null) {
        connection.disconnect();
      }
    }
    if (callback != null) {
      callback.onResult(code, result);
    }
  }
}
