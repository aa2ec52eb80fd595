/*
 * Detects whether the phone is being turned from accelerometer and magnetic-field readings. While
 * listening, onSensorChanged appends one azimuth and one Y-axis gravity value for every event from
 * either sensor. process takes the standard deviation of the collected azimuths, picks a threshold
 * from the mean Y gravity, sets the rotating flag and empties both lists. init must run before
 * startSensor, because it fetches the SensorManager and creates the azimuth list. The single
 * instance is shared.
 */
package com.tallano.location.toolkit.control;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.tallano.location.toolkit.e.Logger;
import com.tallano.location.toolkit.model.LocationConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * [内部]用于监测手机摇晃
 */
public class RotationSensorController extends BaseController implements SensorEventListener {
    /**
     * Created eagerly; the private constructor leaves getInstance as the only way to obtain it.
     */
    private static final RotationSensorController instance = new RotationSensorController();

    public static RotationSensorController getInstance() {
        return instance;
    }

    private RotationSensorController() {
    }

    /**
     * Holds gravity[1] from every event; process averages it and resetList empties it.
     */
    public List<Float> accelYHistory = new ArrayList<Float>();
    private List<Float> orientationHistory;

    private SensorManager sensorManager;
    private int sampleInterval = 500;
    private long lastUpdateTime;

    /**
     * Each event replaces only its own sensor's array, so the other array keeps its last reading
     * (zeros until that sensor first reports).
     */
    private float[] gravity = new float[3];
    private float[] geomagnetic = new float[3];

    @Override
    public void beforeProcess() {
    }

    public void init(Context context) {
        if (sensorManager == null) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }

        // Each init call replaces the azimuth list and drops earlier samples; accelYHistory is
        // left as it is.
        orientationHistory = new ArrayList<Float>();

        super.init(config);
    }

    /**
     * Volatile so a call to isRotate sees the latest value written by process.
     */
    private volatile boolean rotating = false;

    public boolean isRotate() {
        return rotating;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Copied so the stored reading stays fixed even if the event's array is later changed.
            gravity = event.values.clone();
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            geomagnetic = event.values.clone();
        }

        float[] rotationMatrix = new float[9];
        float[] orientation = new float[3];
        SensorManager.getRotationMatrix(rotationMatrix, null, gravity, geomagnetic);
        SensorManager.getOrientation(rotationMatrix, orientation);
        // orientation[0] is in radians; it is turned into degrees and negated, e.g. 0.5 rad
        // becomes about -28.6.
        float azimuth = -(float) Math.toDegrees(orientation[0]);

        accelYHistory.add(gravity[1]);
        orientationHistory.add(azimuth);
    }

    @Override
    public void process() {
        if (orientationHistory == null) {
            return;
        }
        // At least three samples are needed because the first two are skipped below.
        if (orientationHistory.size() <= 2) {
            return;
        }

        // 计算方位角的标准差
        int length = orientationHistory.size() - 2;

        float sum = 0;
        for (int i = 2; i < orientationHistory.size(); i++) {
            sum += orientationHistory.get(i);
        }
        float mean = sum / length;

        double absError = 0;
        for (int i = 2; i < orientationHistory.size(); i++) {
            absError += Math.pow(orientationHistory.get(i) - mean, 2);
        }
        // This is the population standard deviation, e.g. azimuths 10, 12, 14 give mean 12,
        // squared sum 8 and sqrt(8/3) ≈ 1.63.
        double standardDeviation = Math.sqrt(Math.abs(absError) / length);

        // 计算重力加速度均值
        float gravityAccelSum = 0;
        for (int i = 0; i < accelYHistory.size(); i++) {
            gravityAccelSum += accelYHistory.get(i);
        }

        // 静止稳态 1.5 持机稳态 3 摇晃: >3
        if (accelYHistory.size() > 0 && gravityAccelSum / accelYHistory.size() > 9) {
            // 摇晃
            rotating = standardDeviation > 3;
        } else {
            // 摇晃
            rotating = standardDeviation > 1.5;
        }
        // Clearing makes each process call judge only the samples gathered since the previous one.
        resetList();
    }

    public void resetList() {
        orientationHistory.clear();
        accelYHistory.clear();
    }

    /**
     * intervalMillis and maxTime are not used; the base timer always starts with 1000 and 0. A
     * null profile or isUsingSensor set to false returns before the base timer is started.
     */
    public void startSensor(int intervalMillis, int maxTime, LocationConfig profile) {
        if (profile == null) {
            return;
        }
        //先判断是否使用传感器
        if (!profile.isUsingSensor) {
            return;
        }

        try {
            this.profile = profile;
            if (profile.isUsingSensor) {
                // Both sensors deliver to the same onSensorChanged. If registering throws, the
                // error is logged and super.start still runs.
                sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
                sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_GAME);
                lastUpdateTime = System.currentTimeMillis();
            }
        } catch (Exception e) {
            Logger.e("WzException", e.toString());
        }
        super.start(1000, 0, profile);
    }

    /**
     * Uses the profile stored by startSensor, so nothing happens if startSensor never got past its
     * checks.
     */
    public void stopSensor() {
        if (profile == null) {
            return;
        }
        //先判断是否使用传感器
        if (!profile.isUsingSensor) {
            return;
        }

        try {
            if (profile.isUsingSensor) {
                unRegisterListener();
                Logger.e("TAG_SENSOR", "[sensor]stop Sensor");
                lastUpdateTime = System.currentTimeMillis();
            }
        } catch (Exception e) {
            Logger.e("WzException", e.toString());
        }
        super.stop();
    }

    public void unRegisterListener() {
        if (sensorManager != null) {
            try {
                // Passing only the listener removes both sensor registrations at once.
                sensorManager.unregisterListener(this);
            } catch (Exception e) {

            }
        }
    }
}
