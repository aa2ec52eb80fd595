package com.tallano.location;

/** What a {@link WzLocationClient} asks for: one fix or a stream, and whether the position (altitude) is wanted. */
public class WzLocationClientOption {
  private boolean onceLocate;
  private boolean needPosition;
  private long interval = 2000L;

  public boolean isOnceLocate() { return onceLocate; }
  public void setOnceLocate(boolean onceLocate) { this.onceLocate = onceLocate; }
  public boolean isNeedPosition() { return needPosition; }
  public void setNeedPosition(boolean needPosition) { this.needPosition = needPosition; }
  public long getInterval() { return interval; }
  public void setInterval(long interval) { this.interval = interval; }
}
