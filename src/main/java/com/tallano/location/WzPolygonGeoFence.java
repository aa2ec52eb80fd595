/*
 * Wraps a GeoFenceModel as a polygon fence. The given points are turned into Coordinates and
 * stored as the single PolygonGeometry in the model's geometry list. They are read back as
 * WzLatLng points from the first geometry. getBundle serializes the whole model into a byte array
 * under BUNDLE_ADDFENCE, the key the add-fence command in ServiceDefault reads.
 */
package com.tallano.location;

import android.os.Bundle;

import com.tallano.location.toolkit.e.SerializationUtil;
import com.tallano.location.toolkit.model.Geometry;
import com.tallano.location.toolkit.model.GeoFenceModel;
import com.tallano.location.toolkit.model.PolygonGeometry;
import com.tallano.location.toolkit.model.Coordinate;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 围栏信息：多边形围栏
 * </pre>
 */
public class WzPolygonGeoFence extends WzGeoFence {

  public WzPolygonGeoFence() {
    super();
  }

  /**
   * Adopts an existing model as is. Its geometries are not checked to be a polygon, so
   * getLatLngList can return null for it.
   */
  public WzPolygonGeoFence(GeoFenceModel geoFenceModel) {
    super();
    this.geoFence = geoFenceModel;
  }

  /**
   * 多边形围栏类构造
   *
   * @param latLngs 一组经纬度信息
   */
  public WzPolygonGeoFence(List<WzLatLng> latLngs) {
    this();
    this.putIntoGeometry(latLngs);
  }

  /**
   * Replaces the whole geometry list on each call, so setting points again drops the previous
   * polygon instead of adding a second one. An empty list gives a polygon with no coordinates. A
   * null list throws NullPointerException in the loop.
   */
  private void putIntoGeometry(List<WzLatLng> latLngs) {
    geoFence.geometries = new ArrayList<Geometry>();

    List<Coordinate> coordinates = new ArrayList<>();
    for (WzLatLng latLng : latLngs) {
      coordinates.add(latLng.toCoordinate());
    }
    Geometry<List<Coordinate>> geometry = new PolygonGeometry();
    geometry.setCoordinates(coordinates);
    geoFence.geometries.add(geometry);
  }

  public Bundle getBundle() {
    Bundle bundle = new Bundle();
    bundle.putByteArray("BUNDLE_ADDFENCE", SerializationUtil.toSerializable(geoFence));
    return bundle;
  }

  /**
   * 获取多边形围栏边界的点
   *
   * @return 返回点的List
   */
  public List<WzLatLng> getLatLngList() {
    // Returns null when there is no geometry or the first one is not a polygon, for example a
    // model holding a CircleGeometry. Only the first geometry is ever read.
    if (geoFence.geometries != null && geoFence.geometries.size() > 0) {
      Geometry geometry = geoFence.geometries.get(0);
      if (geometry instanceof PolygonGeometry) {
        List<Coordinate> coordinates = ((PolygonGeometry) geometry).getCoordinates();
        List<WzLatLng> latLngs = new ArrayList<>();
        for (Coordinate coordinate : coordinates) {
          latLngs.add(new WzLatLng(coordinate.latitude, coordinate.longitude));
        }
        return latLngs;
      }
    }
    return null;
  }

  /**
   * 设置多边形围栏
   */
  public void setLatLngList(List<WzLatLng> polygonPointList) {
    this.putIntoGeometry(polygonPointList);
  }
}
