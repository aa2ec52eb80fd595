package com.tallano.location.toolkit.control;

import com.tallano.location.toolkit.filter.LocationFilter;
import com.tallano.location.toolkit.model.CircleGeometry;
import com.tallano.location.toolkit.model.Coordinate;
import com.tallano.location.toolkit.model.GeoFenceModel;
import com.tallano.location.toolkit.model.Geometry;
import com.tallano.location.toolkit.model.PolygonGeometry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** The fences the client added (at most {@link #MAX_FENCES}), and whether a point lies in one. */
public final class GeoFenceManager {
  public static final int MAX_FENCES = 20;
  private static final GeoFenceManager INSTANCE = new GeoFenceManager();
  private final Map<String, GeoFenceModel> fences = new LinkedHashMap<>();

  private GeoFenceManager() {
  }

  public static GeoFenceManager getInstance() {
    return INSTANCE;
  }

  /** Keeps the fence and returns its id, or null when there are too many fences. */
  public synchronized String tryOfflineCreateFence(GeoFenceModel fence) {
    if (fence == null || fences.size() >= MAX_FENCES) {
      return null;
    }
    if (fence.fenceId == null || fence.fenceId.isEmpty()) {
      fence.fenceId = UUID.randomUUID().toString();
    }
    fences.put(fence.fenceId, fence);
    return fence.fenceId;
  }

  public synchronized List<GeoFenceModel> getFences() {
    return new ArrayList<>(fences.values());
  }

  public synchronized void clear() {
    fences.clear();
  }

  @SuppressWarnings("unchecked")
  public static boolean contains(GeoFenceModel fence, double latitude, double longitude) {
    if (fence.geometries == null) {
      return false;
    }
    for (Geometry geometry : fence.geometries) {
      if (geometry instanceof CircleGeometry) {
        Coordinate c = ((CircleGeometry) geometry).getCoordinates();
        if (c != null && LocationFilter.haversine_distance(latitude, longitude, c.latitude, c.longitude) <= fence.pointRadius) {
          return true;
        }
      } else if (geometry instanceof PolygonGeometry) {
        List<Coordinate> ring = ((PolygonGeometry) geometry).getCoordinates();
        if (ring != null && inPolygon(ring, latitude, longitude)) {
          return true;
        }
      }
    }
    return false;
  }

  private static boolean inPolygon(List<Coordinate> ring, double lat, double lon) {
    boolean inside = false;
    for (int i = 0, j = ring.size() - 1; i < ring.size(); j = i++) {
      Coordinate a = ring.get(i), b = ring.get(j);
      if ((a.latitude > lat) != (b.latitude > lat)
          && lon < (b.longitude - a.longitude) * (lat - a.latitude) / (b.latitude - a.latitude) + a.longitude) {
        inside = !inside;
      }
    }
    return inside;
  }
}
