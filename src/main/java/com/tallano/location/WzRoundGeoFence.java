/*
 * Wraps a GeoFenceModel as a circle fence. The centre is stored as the single CircleGeometry
 * coordinate in the model's geometry list, and the radius is kept separately in the model's
 * pointRadius. getBundle serializes the model under the same BUNDLE_ADDFENCE key as the polygon
 * fence, so both shapes travel through the same add-fence command.
 */
package com.tallano.location;

import android.os.Bundle;

import com.tallano.location.toolkit.e.SerializationUtil;
import com.tallano.location.toolkit.model.Geometry;
import com.tallano.location.toolkit.model.CircleGeometry;
import com.tallano.location.toolkit.model.GeoFenceModel;
import com.tallano.location.toolkit.model.Coordinate;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 围栏信息：圆形围栏
 * </pre>
 */
public class WzRoundGeoFence extends WzGeoFence {

  public WzRoundGeoFence() {
    super();
  }

  /**
   * 圆形围栏构造
   *
   * @param latLng 围栏圈子圆心
   * @param radius 围栏圆半径
   */
  public WzRoundGeoFence(WzLatLng latLng, int radius) {
    // Centre and radius live in different places. Later setCenter calls rebuild the geometry list
    // but leave pointRadius as it was.
    this();
    this.putIntoGeometry(latLng);
    geoFence.pointRadius = radius;
  }

  public WzRoundGeoFence(GeoFenceModel geoFenceModel) {
    super();
    this.geoFence = geoFenceModel;
  }

  /**
   * Replaces the geometry list with a new one holding only this centre. A null centre throws
   * NullPointerException at toCoordinate.
   */
  private void putIntoGeometry(WzLatLng latLng) {
    geoFence.geometries = new ArrayList<Geometry>();
    Geometry<Coordinate> geometry = new CircleGeometry();
    geometry.setCoordinates(latLng.toCoordinate());
    geoFence.geometries.add(geometry);
  }

  public Bundle getBundle() {
    Bundle bundle = new Bundle();
    bundle.putByteArray("BUNDLE_ADDFENCE", SerializationUtil.toSerializable(geoFence));
    return bundle;
  }

  /**
   * 获取圆心
   *
   * @return 返回WzLatLng对象表示圆形的圆心
   */
  public WzLatLng getCenter() {
    // Returns null if there is no geometry, if the first one is not a circle, or if its coordinate
    // is unset.
    if (geoFence.geometries != null && geoFence.geometries.size() > 0) {
      Geometry geometry = geoFence.geometries.get(0);
      if (geometry instanceof CircleGeometry) {
        Coordinate coordinate = ((CircleGeometry) geometry).getCoordinates();
        if (coordinate != null) {
          return new WzLatLng(coordinate.latitude, coordinate.longitude);
        }
      }
    }
    return null;
  }

  /**
   * 获取圆半径
   */
  public int getRadius() {
    return geoFence.pointRadius;
  }

  /**
   * 设置圆心
   *
   * @param center 圆形围栏圆心
   */
  public void setCenter(WzLatLng center) {
    this.putIntoGeometry(center);
  }

  /**
   * 设置圆形围栏半径
   */
  public void setRadius(int radius) {
    geoFence.pointRadius = radius;
  }
}
