package com.tallano.location.toolkit.control;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.tallano.location.toolkit.model.LocationConfig;

/**
 * Motion from the accelerometer: the device counts as active while the acceleration's magnitude has strayed
 * from gravity within the last minute (and always when there is no accelerometer).
 */
public final class MotionSensorController implements BatterySavingManager, SensorEventListener {
  private static final MotionSensorController INSTANCE = new MotionSensorController();
  private static final float MOVE_THRESHOLD = 0.6f;
  private static final long ACTIVE_WINDOW_MS = 60_000L;
  private SensorManager sensorManager;
  private Sensor accelerometer;
  private volatile long lastMoveTime = System.currentTimeMillis();
  private boolean listening = false;

  private MotionSensorController() {
  }

  public static MotionSensorController getInstance() {
    return INSTANCE;
  }

  @Override
  public synchronized void init(Context context) {
    if (sensorManager == null) {
      sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
      accelerometer = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }
  }

  @Override
  public boolean isActive() {
    return accelerometer == null || System.currentTimeMillis() - lastMoveTime < ACTIVE_WINDOW_MS;
  }

  @Override
  public synchronized void startProfile(int intervalMillis, int maxTime, LocationConfig profile) {
    lastMoveTime = System.currentTimeMillis();
    if (!listening && sensorManager != null && accelerometer != null) {
      sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
      listening = true;
    }
  }

  @Override
  public synchronized void stopProfile() {
    if (listening && sensorManager != null) {
      sensorManager.unregisterListener(this);
    }
    listening = false;
  }

  @Override
  public void onSensorChanged(SensorEvent event) {
    float x = event.values[0], y = event.values[1], z = event.values[2];
    double magnitude = Math.sqrt(x * x + y * y + z * z);
    if (Math.abs(magnitude - SensorManager.GRAVITY_EARTH) > MOVE_THRESHOLD) {
      lastMoveTime = System.currentTimeMillis();
    }
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {
  }
}
