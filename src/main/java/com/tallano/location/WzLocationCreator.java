/*
 * Rebuilds a WzLocation from a Parcel by reading its fields back one after another, and makes
 * typed arrays, as Android's Parcelable.Creator contract needs.
 */
package com.tallano.location;

import android.os.Parcel;
import android.os.Parcelable;

final class WzLocationCreator implements Parcelable.Creator<WzLocation> {
  public WzLocationCreator() {
  }

  /**
   * Parcel reads are positional: each read takes the next value. The order and types here must
   * match the order the fields were written. One swapped or missing read shifts every later value.
   */
  public WzLocation createFromParcel(Parcel parcel) {
    WzLocation location = new WzLocation();
    location.setFmt(parcel.readString());
    location.setAccuracy(parcel.readFloat());
    location.setLatitude(parcel.readDouble());
    location.setLongitude(parcel.readDouble());
    location.setLatitude2(parcel.readDouble());
    location.setLongitude2(parcel.readDouble());
    location.setSpeed(parcel.readFloat());
    location.setBearing(parcel.readFloat());
    location.setProvider(parcel.readString());
    location.setTimestamp(parcel.readLong());
    // The floor, building and mall objects only carry values in transit. Only their names and the
    // building and mall ids reach the location. The floor id and the mall country are read just to
    // move past them.
    WzFloor floor = new WzFloor();
    floor.setId(parcel.readString());
    floor.setName(parcel.readString());
    WzBuilding building = new WzBuilding();
    building.setId(parcel.readString());
    building.setName(parcel.readString());
    WzMall mall = new WzMall();
    mall.setId(parcel.readString());
    mall.setName(parcel.readString());
    mall.setCountry(parcel.readString());
    location.setBuildingId(building.getId());
    location.setBuildingName(building.getName());
    location.setMallId(mall.getId());
    location.setMallName(mall.getName());
    location.setFloor(floor.getName());
    location.setSource_id(parcel.readString());
    location.setPositionType(parcel.readInt());
    return location;
  }

  public WzLocation[] newArray(int size) {
    return new WzLocation[size];
  }
}
