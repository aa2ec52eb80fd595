package com.tallano.location;

import android.os.Parcel;
import android.os.Parcelable;

/** A location fix as the client hands it to its listener; parcelled through {@link WzLocationCreator}. */
public class WzLocation implements Parcelable {
  public static final Parcelable.Creator<WzLocation> CREATOR = new WzLocationCreator();

  private String fmt;
  private float accuracy;
  private double latitude;
  private double longitude;
  private double latitude2;
  private double longitude2;
  private double altitude;
  private float speed;
  private float bearing;
  private String provider;
  private long timestamp;
  private String buildingId;
  private String buildingName;
  private String mallId;
  private String mallName;
  private String floor;
  private String source_id;
  private int positionType;
  private String province;
  private String city;
  private String address;
  private WzPlace place = new WzPlace();

  public String getFmt() { return fmt; }
  public void setFmt(String fmt) { this.fmt = fmt; }
  public float getAccuracy() { return accuracy; }
  public void setAccuracy(float accuracy) { this.accuracy = accuracy; }
  public double getLatitude() { return latitude; }
  public void setLatitude(double latitude) { this.latitude = latitude; }
  public double getLongitude() { return longitude; }
  public void setLongitude(double longitude) { this.longitude = longitude; }
  public double getLatitude2() { return latitude2; }
  public void setLatitude2(double latitude2) { this.latitude2 = latitude2; }
  public double getLongitude2() { return longitude2; }
  public void setLongitude2(double longitude2) { this.longitude2 = longitude2; }
  public double getAltitude() { return altitude; }
  public void setAltitude(double altitude) { this.altitude = altitude; }
  public float getSpeed() { return speed; }
  public void setSpeed(float speed) { this.speed = speed; }
  public float getBearing() { return bearing; }
  public void setBearing(float bearing) { this.bearing = bearing; }
  public String getProvider() { return provider; }
  public void setProvider(String provider) { this.provider = provider; }
  public long getTimestamp() { return timestamp; }
  public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
  public String getBuildingId() { return buildingId; }
  public void setBuildingId(String buildingId) { this.buildingId = buildingId; }
  public String getBuildingName() { return buildingName; }
  public void setBuildingName(String buildingName) { this.buildingName = buildingName; }
  public String getMallId() { return mallId; }
  public void setMallId(String mallId) { this.mallId = mallId; }
  public String getMallName() { return mallName; }
  public void setMallName(String mallName) { this.mallName = mallName; }
  public String getFloor() { return floor; }
  public void setFloor(String floor) { this.floor = floor; }
  public String getSource_id() { return source_id; }
  public void setSource_id(String source_id) { this.source_id = source_id; }
  public int getPositionType() { return positionType; }
  public void setPositionType(int positionType) { this.positionType = positionType; }
  public String getProvince() { return province; }
  public void setProvince(String province) { this.province = province; }
  public String getCity() { return city; }
  public void setCity(String city) { this.city = city; }
  public String getAddress() { return address; }
  public void setAddress(String address) { this.address = address; }
  public WzPlace getPlace() { return place; }
  public void setPlace(WzPlace place) { this.place = place; }

  @Override
  public int describeContents() {
    return 0;
  }

  /** Same order as {@link WzLocationCreator#createFromParcel}. */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(fmt);
    dest.writeFloat(accuracy);
    dest.writeDouble(latitude);
    dest.writeDouble(longitude);
    dest.writeDouble(latitude2);
    dest.writeDouble(longitude2);
    dest.writeFloat(speed);
    dest.writeFloat(bearing);
    dest.writeString(provider);
    dest.writeLong(timestamp);
    dest.writeString(null);
    dest.writeString(floor);
    dest.writeString(buildingId);
    dest.writeString(buildingName);
    dest.writeString(mallId);
    dest.writeString(mallName);
    dest.writeString(null);
    dest.writeString(source_id);
    dest.writeInt(positionType);
  }
}
