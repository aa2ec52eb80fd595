package com.tallano.location.toolkit.e;

import com.tallano.location.toolkit.d.SensorCollector;
import com.tallano.location.toolkit.model.ConfigData;
import com.tallano.location.toolkit.model.SensorTrack;

import java.util.UUID;

/** Makes the sensor trace to post from what the collector has recorded. */
public final class SensorTrackBuilder {
  private SensorTrackBuilder() {
  }

  public static SensorTrack getSensorTrack(ConfigData config, SensorCollector collector, String version) {
    SensorTrack track = new SensorTrack();
    track.id = UUID.randomUUID().toString();
    track.deviceId = config != null ? config.deviceId : null;
    track.version = version;
    track.timestamp = System.currentTimeMillis();
    track.sensorDatas = collector != null ? collector.getSensorData() : null;
    return track;
  }
}
