/*
 * Samples the accelerometer, magnetic field, gyroscope and significant-motion sensors at a fixed
 * rate into per-sensor lists of scaled integers. init runs only once. It finds which of those
 * sensor types the device has and creates a SensorData container for each one. registerListener
 * then subscribes according to the record type, and onSensorChanged keeps only the latest three
 * values per sensor. startRecord launches a RecordTask, which every intervalMs scales those latest
 * values to ints and appends them under the class-wide lock. getSensorData stamps a shared endTime
 * and returns the live containers, and resetList then clears them and starts the next window at
 * that endTime.
 */
package com.tallano.location.toolkit.d;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.tallano.location.toolkit.e.Logger;
import com.tallano.location.toolkit.model.SensorData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 传感器数据获取单例
 */
public class SensorCollector implements SensorEventListener {
    /**
     * Eager singleton; the private constructor makes getInstance the only way to reach it.
     */
    private static final SensorCollector instance = new SensorCollector();
    /**
     * Latest raw reading per sensor, overwritten by onSensorChanged and read by RecordTask. The
     * arrays start at zeros, so a channel recorded before its sensor fires appends zeros.
     */
    private float[] accelValues = new float[3];
    private float[] magneticValues = new float[3];
    private float[] gyroValues = new float[3];
    private float[] extraValues = new float[3];
    /**
     * Set only by initSensorData for each sensor type the device lists, independently of which
     * sensors registerListener subscribes to. A false flag makes getSensorData, resetList and
     * RecordTask skip that channel.
     */
    private boolean accelEnabled = false;
    private boolean magneticEnabled = false;
    private boolean gyroEnabled = false;
    private boolean extraEnabled = false;
    /**
     * Checked by RecordTask at the top of each loop; volatile so the recorder thread sees the
     * write made by stopRecord.
     */
    private volatile boolean stopped = false;
    private volatile SensorData accelData = null;           //加速度列表
    private volatile SensorData magneticData = null;        //磁力列表
    private volatile SensorData gyroData = null;            //陀螺仪列表
    private volatile SensorData extraData = null;           //陀螺仪列表
    private int intervalMs;            //采集间隔
    /**
     * Multipliers applied before truncating floats to int, set by initScales; they stay zero until
     * init runs.
     */
    private int accelScale = 0;
    private int magneticScale = 0;
    private int gyroScale = 0;
    private int extraScale = 0;
    private int reserved1 = 0; //预留
    private int reserved2 = 0; //预留
    /**
     * Holds every sensor the SensorManager reports. It is null when init was never called or the
     * service was missing, and then the public methods return early.
     */
    private List<Sensor> sensors;
    private ExecutorService executor;
    private volatile boolean initialized = false;
    /**
     * Selects which sensors registerListener subscribes to; 3 by default.
     */
    private int recordType = 3;
    private SensorManager sensorManager;
    /**
     * Samples per second; also copied into the frequency field of each container.
     */
    private int sensorFrequency = 20;
    /**
     * The only task allowed to record; a RecordTask exits once this points at a newer task.
     */
    private volatile RecordTask recordTask = new RecordTask();


    private SensorCollector() {
    }

    public static SensorCollector getInstance() {
        return instance;
    }

    /**
     * Computes 10 to the exponent by repeated multiplication, e.g. 4 gives 10000; zero or negative
     * exponents give 1.
     */
    private int power10(int exponent) {
        int result = 1;
        for(int remaining = exponent; remaining > 0; --remaining) {
            result *= 10;
        }
        return result;
    }

    /**
     * 初始化所需使用的精度算子
     */
    private void initScales() {
        // Accelerometer readings keep four decimal digits and the others three, matching the
        // precision set on each container.
        this.accelScale = this.power10(4);
        this.magneticScale = this.power10(3);
        this.gyroScale = this.power10(3);
        this.extraScale = this.power10(3);
    }

    // 填充数据集容器
    private void initSensorData() {
        // No channel is enabled when the sensor list is null or empty.
        if (this.sensors != null && this.sensors.size() > 0) {
            Iterator iterator = this.sensors.iterator();

            while(iterator.hasNext()) {
                Sensor s = (Sensor)iterator.next();
                // Types 1, 2, 4 and 17 are the Android constants for accelerometer, magnetic
                // field, gyroscope and significant motion. If the device lists two sensors of one
                // type, the later one replaces the container created for the earlier one.
                if (s.getType() == 1) { //加速度计
                    accelEnabled = true;
                    accelData = new SensorData();
                    accelData.name = "accelerometer";
                    accelData.frequency = sensorFrequency;
                    accelData.precision = 4;
                    // startTime marks the start of the first window; resetList moves it forward
                    // afterwards.
                    accelData.startTime = System.currentTimeMillis();
                    accelData.values = new ArrayList<>();
                }
                if (s.getType() == 2) { //磁力计
                    magneticEnabled = true;
                    magneticData = new SensorData();
                    magneticData.name = "magnetic_field";
                    magneticData.frequency = sensorFrequency;
                    magneticData.precision = 3;
                    magneticData.startTime = System.currentTimeMillis();
                    magneticData.values = new ArrayList<>();
                }
                if (s.getType() == 4) { //陀螺仪
                    gyroEnabled = true;
                    gyroData = new SensorData();
                    gyroData.name = "gyroscope";
                    gyroData.frequency = sensorFrequency;
                    gyroData.precision = 3;
                    gyroData.startTime = System.currentTimeMillis();
                    gyroData.values = new ArrayList<>();
                }
                if (s.getType() == 17) { //特殊传感器， 软件模拟出来的数据
                    extraEnabled = true;
                    extraData = new SensorData();
                    extraData.name = "gyroscope";
                    extraData.frequency = sensorFrequency;
                    extraData.precision = 3;
                    extraData.startTime = System.currentTimeMillis();
                    extraData.values = new ArrayList<>();
                }
            }
        }
    }

    /**
     * Returns null before init, otherwise the containers of the enabled channels. These are the
     * same objects RecordTask keeps appending to, so callers must finish with them before
     * resetList clears their lists.
     */
    public List<SensorData> getSensorData() {
        if (this.sensors == null) {
            return null;
        }
        List<SensorData> ret = new ArrayList<>();
        // Taken once, before the lock, so all channels get an identical endTime.
        long nowTime = System.currentTimeMillis();
        synchronized (SensorCollector.class) {
            if (accelEnabled) {
                this.accelData.endTime = nowTime;
                ret.add(accelData);
            }
            if (magneticEnabled) {
                this.magneticData.endTime = nowTime;
                ret.add(magneticData);
            }
            if (gyroEnabled) {
                this.gyroData.endTime = nowTime;
                ret.add(gyroData);
            }
            if (extraEnabled) {
                this.extraData.endTime = nowTime;
                ret.add(extraData);
            }
        }
        return ret;
    }

    /**
     * Runs only once; later calls are ignored, even with a different frequency. intervalMs uses
     * integer division, e.g. 20 gives 50 ms and 3 gives 333 ms. A frequency of zero throws
     * ArithmeticException before initialized is set. A missing SensorManager leaves sensors null,
     * which disables recording.
     */
    public void init(Context context, int frequency) {
        if (!initialized) {
            this.sensorFrequency = frequency;
            this.sensorManager = ((SensorManager)context.getSystemService(Context.SENSOR_SERVICE));
            if (sensorManager != null) {
                this.sensors = this.sensorManager.getSensorList(Sensor.TYPE_ALL);
            }
            this.intervalMs = 1000 / frequency;
            // A cached pool gives each RecordTask submitted by startRecord a thread of its own.
            this.executor = Executors.newCachedThreadPool();
            this.initScales();
            initSensorData();
            initialized = true;
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (this.sensors == null) {
            return;
        }

        // Only the newest reading per sensor is kept, so RecordTask samples at intervalMs however
        // often the sensor delivers.
        switch (event.sensor.getType()){
            case Sensor.TYPE_ACCELEROMETER:
                accelValues[0] = event.values[0];
                accelValues[1] = event.values[1];
                accelValues[2] = event.values[2];
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                magneticValues[0] = event.values[0];
                magneticValues[1] = event.values[1];
                magneticValues[2] = event.values[2];
                break;
            case Sensor.TYPE_GYROSCOPE:
                gyroValues[0] = event.values[0];
                gyroValues[1] = event.values[1];
                gyroValues[2] = event.values[2];
                break;
            case Sensor.TYPE_SIGNIFICANT_MOTION:
                extraValues[0] = event.values[0];
                extraValues[1] = event.values[1];
                extraValues[2] = event.values[2];
                break;

        }

    }

    //启动传感器监听（记录类型 3：仅加速度，2：SIGNIFICANT，1：TRUST）
    public void registerListener() {
        if (sensorManager != null) {
            // Mode 3 and any unknown value subscribe the accelerometer alone. Mode 2 subscribes
            // only significant motion, and mode 1 subscribes accelerometer, magnetic field and
            // gyroscope. Every registration uses SENSOR_DELAY_NORMAL, which is 3.
            if (recordType == 3) {
                com.tallano.location.toolkit.e.Logger.e("TAG_DETECTOR", "仅加速度模式");
                sensorManager.registerListener(this, sensorManager.getDefaultSensor(1), 3);
            } else if (recordType == 2) {
                com.tallano.location.toolkit.e.Logger.e("TAG_DETECTOR", "SIGNIFICANT模式");
                sensorManager.registerListener(this, sensorManager.getDefaultSensor(17), 3);
            } else if (recordType == 1) {
                com.tallano.location.toolkit.e.Logger.e("TAG_DETECTOR", "TRUST模式");
                sensorManager.registerListener(this, sensorManager.getDefaultSensor(1), 3);
                sensorManager.registerListener(this, sensorManager.getDefaultSensor(2), 3);
                sensorManager.registerListener(this, sensorManager.getDefaultSensor(4), 3);
            } else {
                com.tallano.location.toolkit.e.Logger.e("TAG_DETECTOR", "仅加速度模式");
                this.sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
            }
        }

    }

    //重置获取的数值列表
    public void resetList() {
        if (this.sensors == null) {
            return;
        }
        synchronized (SensorCollector.class) {
            if (accelEnabled) {
                // Each window begins where the last getSensorData stamp ended, so calling
                // getSensorData before resetList keeps the windows contiguous.
                this.accelData.startTime = this.accelData.endTime;
                this.accelData.values.clear();
            }
            if (magneticEnabled) {
                this.magneticData.startTime = this.magneticData.endTime;
                this.magneticData.values.clear();
            }
            if (gyroEnabled) {
                this.gyroData.startTime = this.gyroData.endTime;
                this.gyroData.values.clear();
            }
            if (extraEnabled) {
                this.extraData.startTime = this.extraData.endTime;
                this.extraData.values.clear();
            }
        }
    }


    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    //开启记录
    public void startRecord() {
        if (this.sensors == null) {
            return;
        }
        // Replacing recordTask makes any task left from an earlier start exit at its next check,
        // so repeated starts leave a single recorder.
        stopped = false;
        recordTask = new RecordTask();
        executor.submit(recordTask);
    }

    public void stopRecord() {
        if (this.sensors == null) {
            return;
        }
        // The recorder notices only after its current sleep, and that iteration still appends one
        // more sample.
        stopped = true;
    }

    //注销传感器监听
    public void unRegisterListener() {
        // Removes this listener from every sensor it was registered for; exceptions are swallowed.
        try {
            if (sensorManager != null) {
                sensorManager.unregisterListener(this);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Recorder loop: sleep intervalMs, then under the class-wide lock append three ints per
     * enabled channel in x, y, z order. Each list therefore grows by three per tick.
     */
    public class RecordTask implements Runnable {

        public RecordTask() {
        }

        @Override
        public void run() {
            while(!isStopped(SensorCollector.this)) {
                try {
                    Thread.sleep(getIntervalMs(SensorCollector.this));
                } catch (InterruptedException e) {

                    e.printStackTrace();
                }
                synchronized (SensorCollector.class) {
                    // Checked under the lock so that a task replaced by startRecord stops without
                    // appending.
                    if (recordTask != this) {
                        break;
                    }
                    if (isAccelEnabled(SensorCollector.this)) {
                        // Converts to g, scales by 10000 and truncates toward zero, e.g. 9.81 m/s²
                        // becomes 10000 and -4.9 becomes -4994.
                        getAccelData(SensorCollector.this).values.add(
                                (int)(getAccelValues(SensorCollector.this)[0] * (float)getAccelScale(SensorCollector.this) / 9.81F));
                        getAccelData(SensorCollector.this).values.add(
                                (int)(getAccelValues(SensorCollector.this)[1] * (float)getAccelScale(SensorCollector.this) / 9.81F));
                        getAccelData(SensorCollector.this).values.add(
                                (int)(getAccelValues(SensorCollector.this)[2] * (float)getAccelScale(SensorCollector.this) / 9.81F));
                    }

                    if (isMagneticEnabled(SensorCollector.this)) {
                        // Scales by 1000 and truncates, e.g. 23.4567 becomes 23456.
                        getMagneticData(SensorCollector.this).values.add(
                                (int)(getMagneticValues(SensorCollector.this)[0] * (float)getMagneticScale(SensorCollector.this)));
                        getMagneticData(SensorCollector.this).values.add(
                                (int)(getMagneticValues(SensorCollector.this)[1] * (float)getMagneticScale(SensorCollector.this)));
                        getMagneticData(SensorCollector.this).values.add(
                                (int)(getMagneticValues(SensorCollector.this)[2] * (float)getMagneticScale(SensorCollector.this)));
                    }

                    if (isGyroEnabled(SensorCollector.this)) {
                        // Same 1000 factor as the magnetic channel, e.g. 0.0125 becomes 12.
                        getGyroData(SensorCollector.this).values.add(
                                (int)(getGyroValues(SensorCollector.this)[0] * (float)getGyroScale(SensorCollector.this)));
                        getGyroData(SensorCollector.this).values.add(
                                (int)(getGyroValues(SensorCollector.this)[1] * (float)getGyroScale(SensorCollector.this)));
                        getGyroData(SensorCollector.this).values.add(
                                (int)(getGyroValues(SensorCollector.this)[2] * (float)getGyroScale(SensorCollector.this)));
                    }

                    if (isExtraEnabled(SensorCollector.this)) {
                        getExtraData(SensorCollector.this).values.add(
                                (int)(SensorCollector.this.extraValues[0] * (float)getExtraScale(SensorCollector.this)));
                        getExtraData(SensorCollector.this).values.add(
                                (int)(SensorCollector.this.extraValues[1] * (float)getExtraScale(SensorCollector.this)));
                        getExtraData(SensorCollector.this).values.add(
                                (int)(SensorCollector.this.extraValues[2] * (float)getExtraScale(SensorCollector.this)));
                    }
                }
            }
        }


    }

    /**
     * Static accessors that RecordTask uses to read the outer fields; they return the live arrays
     * and containers, not copies.
     */
    public static int getIntervalMs(SensorCollector collector) {
        return collector.intervalMs;
    }

    public static boolean isStopped(SensorCollector collector) {
        return collector.stopped;
    }

    public static boolean isAccelEnabled(SensorCollector collector) {
        return collector.accelEnabled;
    }

    public static float[] getAccelValues(SensorCollector collector) {
        return collector.accelValues;
    }

    public static int getAccelScale(SensorCollector collector) {
        return collector.accelScale;
    }

    public static SensorData getAccelData(SensorCollector collector) {
        return collector.accelData;
    }

    public static boolean isMagneticEnabled(SensorCollector collector) {
        return collector.magneticEnabled;
    }

    public static float[] getMagneticValues(SensorCollector collector) {
        return collector.magneticValues;
    }

    public static int getMagneticScale(SensorCollector collector) {
        return collector.magneticScale;
    }

    public static SensorData getMagneticData(SensorCollector collector) {
        return collector.magneticData;
    }

    public static boolean isGyroEnabled(SensorCollector collector) {
        return collector.gyroEnabled;
    }

    public static float[] getGyroValues(SensorCollector collector) {
        return collector.gyroValues;
    }

    public static int getGyroScale(SensorCollector collector) {
        return collector.gyroScale;
    }

    public static SensorData getGyroData(SensorCollector collector) {
        return collector.gyroData;
    }

    public static boolean isExtraEnabled(SensorCollector collector) {
        return collector.extraEnabled;
    }

    public static int getExtraScale(SensorCollector collector) {
        return collector.extraScale;
    }

    public static SensorData getExtraData(SensorCollector collector) {
        return collector.extraData;
    }

}
