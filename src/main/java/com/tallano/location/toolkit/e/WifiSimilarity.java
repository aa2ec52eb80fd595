package com.tallano.location.toolkit.e;

import com.tallano.location.toolkit.wifi.WifiNetwork;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/** Whether a Wi-Fi scan looks like the last one (Pearson correlation of the signal strengths of shared access points). */
public final class WifiSimilarity {
  private static final double THRESHOLD = 0.8;
  private static final int MIN_SHARED = 3;
  private static volatile Map<String, Integer> last;

  private WifiSimilarity() {
  }

  private static Map<String, Integer> toMap(Vector<WifiNetwork> data) {
    Map<String, Integer> map = new HashMap<>();
    if (data != null) {
      for (WifiNetwork n : data) {
        if (n != null && n.getMACAddress() != null) {
          map.put(n.getMACAddress(), n.getSignalStrength());
        }
      }
    }
    return map;
  }

  public static boolean isPearsonSimilarityWithLast(Vector<WifiNetwork> data) {
    Map<String, Integer> previous = last;
    if (previous == null) {
      return false;
    }
    Map<String, Integer> current = toMap(data);
    int n = 0;
    double sx = 0, sy = 0, sxx = 0, syy = 0, sxy = 0;
    for (Map.Entry<String, Integer> e : current.entrySet()) {
      Integer y = previous.get(e.getKey());
      if (y == null) {
        continue;
      }
      double x = e.getValue();
      n++;
      sx += x;
      sy += y;
      sxx += x * x;
      syy += (double) y * y;
      sxy += x * y;
    }
    if (n < MIN_SHARED) {
      return false;
    }
    double cov = sxy - sx * sy / n;
    double vx = sxx - sx * sx / n;
    double vy = syy - sy * sy / n;
    if (vx <= 0 || vy <= 0) {
      return vx == vy;
    }
    return cov / Math.sqrt(vx * vy) >= THRESHOLD;
  }

  public static void setLastSimilarityWifiObservation(Vector<WifiNetwork> data) {
    last = toMap(data);
  }
}
