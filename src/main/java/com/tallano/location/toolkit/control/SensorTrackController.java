/*
 * Records phone sensor data for a limited time and uploads it as a sensor track. start registers
 * the shared SensorCollector, begins recording and runs the base timer. On each cycle,
 * beforeProcess stops everything once sensorMaxLength has passed since the later of the recording
 * start and the last extendTimeOut call. stop ends recording and, if the controller was started,
 * builds the track and posts it once more. The static interval and extension time are set by
 * WifiLocationController.
 */
package com.tallano.location.toolkit.control;

import android.content.Context;

import com.tallano.location.toolkit.d.SensorCollector;
import com.tallano.location.toolkit.e.Logger;
import com.tallano.location.toolkit.e.SensorTrackBuilder;
import com.tallano.location.toolkit.e.TraceUrls;
import com.tallano.location.toolkit.model.LocationConfig;
import com.tallano.location.toolkit.model.SensorTrack;
import com.tallano.location.toolkit.task.HttpTask;

/**
 * To Control sensorCollector(用于控制安卓传感器，收集传感器数据
 */
public class SensorTrackController extends BaseController implements Controller {
    /**
     * 创建一个传感器控制器
     */
    public SensorTrackController(Context context, int scanInterval) {
        this.context = context;
        this.sensorCollector = SensorCollector.getInstance();
        sensorCollector.init(context, scanInterval);
    }

    private Context context;

    private SensorCollector sensorCollector = null;

    private long lastRecordTime = 0;

    /**
     * Static so other controllers can push a new extension time without holding this instance.
     */
    private static volatile long timeOutExtendedAt = 0;

    private static volatile int scanInterval = 0;

    /** The interval (ms) the Wi-Fi controller chose between traces; 0 keeps the one given to start(). */
    public static void setScanInterval(int interval) {
        scanInterval = interval;
    }

    /** Keeps the current recording going for another sensorMaxLength. */
    public static void extendTimeOut() {
        timeOutExtendedAt = System.currentTimeMillis();
    }

    /**
     * 判断上一次传感器记录时间是否超过sensorMaxLength,超过就取消掉.
     *
     * @return 是否超时
     */
    private boolean isRecordExpired() {
        // Times are in milliseconds. For example, recording starts at 10000, an extension comes at
        // 25000 and sensorMaxLength is 20000, so the recording expires after 45000.
        return System.currentTimeMillis() - Math.max(lastRecordTime, timeOutExtendedAt) > profile.sensorMaxLength;
    }

    /**
     * 开始传感器记录.
     */
    private void startRecording() {
        sensorCollector.registerListener();
        sensorCollector.startRecord();
        lastRecordTime = System.currentTimeMillis();
    }

    @Override
    public void beforeProcess() {
        if (isRecordExpired()) {
            stop();
        }
    }

    @Override
    public void onDestroy() {
        stop();
    }

    @Override
    public void process() {
        if (null != sensorCollector) {
            final SensorTrack sensorTrack = SensorTrackBuilder.getSensorTrack(config, sensorCollector, "4.4.0");
            Logger.e("DATASET", "Sensor: " + sensorTrack.toJsonString());
            // The track is posted only when its first sensor entry has values, so an empty
            // recording is never sent.
            if (sensorTrack.sensorDatas != null && sensorTrack.sensorDatas.size() > 0 && sensorTrack.sensorDatas.get(0).values != null && sensorTrack.sensorDatas.get(0).values.size() > 0) {
                final HttpTask httpTask = new HttpTask(profile.httpTimeout, config.userAgent, "POST", TraceUrls.getTraceUrl(context, profile.traceUrl) + "?access_key=" + config.apiKey, sensorTrack.toJsonString(), true, null);
                httpTask.execute();
            }
        }
    }

    @Override
    public void start(int intervalMillis, int maxTime, LocationConfig profile) {
        Logger.e("CONTROL_SERVICE", "startSensor: ");
        // This guard makes repeated starts, such as restarts on screen-on, do nothing while
        // recording.
        if (started) {
            return;
        }
        // A null profile is replaced by a default one for this class's own use, but super.start
        // receives the argument as it was passed.
        this.profile = profile == null ? new LocationConfig() : profile;
        startRecording();
        // A positive interval set by the Wi-Fi controller, e.g. 30000, overrides the one passed
        // in.
        super.start(scanInterval > 0 ? scanInterval : intervalMillis, maxTime, profile);
        started = true;
    }

    @Override
    public void stop() {
        Logger.e("CONTROL_SERVICE", "stopSensor: ");
        if (sensorCollector != null) {
            sensorCollector.stopRecord();
            sensorCollector.unRegisterListener();
        }
        // stop runs on expiry and on destroy, and this last process call uploads whatever was
        // recorded since the previous cycle.
        if (started) {
            process();
        }
        super.stop();
        started = false;
    }
}
