/*
 * For each Wi-Fi scan, decides whether to ask the track server for a new position or replay the
 * cached one. It also sets the sensor upload interval from server results. The activity state
 * comes from the shared MotionSensorController; the scan handler combines it with a similarity
 * check against the previous scan and the last GPS fix. handleLocationResult maps the scene or the
 * nearest place's distance to an interval for SensorTrackController. beforeProcess switches the
 * locator on or off. start and stop also start and stop the motion profile.
 */
package com.tallano.location.toolkit.control;

import android.content.Context;
import android.os.Looper;

import com.tallano.location.toolkit.b.LocationValidator;
import com.tallano.location.toolkit.e.LocationCache2;
import com.tallano.location.toolkit.e.Logger;
import com.tallano.location.toolkit.e.WifiSimilarity;
import com.tallano.location.toolkit.model.LocationConfig;
import com.tallano.location.toolkit.model.LocationInfo;
import com.tallano.location.toolkit.model.LocationResponse;
import com.tallano.location.toolkit.model.MainScene;
import com.tallano.location.toolkit.model.NearbyPlace;
import com.tallano.location.toolkit.model.TrackRequest;
import com.tallano.location.toolkit.wifi.WifiNetwork;

import java.util.List;
import java.util.Vector;

/**
 * To Control Wifi Location
 */
public class WifiLocationController extends BaseServiceController implements Controller {

    /**
     * Shared singleton from MotionSensorController; every constructor call runs init on it again.
     */
    private final BatterySavingManager batterySavingManager = MotionSensorController.getInstance();

    public WifiLocationController(Context context, Looper looper) {
        super(context, looper);
        batterySavingManager.init(context);
    }

    @Override
    public void onWifiScanResult(Vector<WifiNetwork> data, TrackRequest trackRequest) {
        // Inactive means the cached result is always replayed. When active, a scan that is not
        // similar to the last one always triggers a request. A similar scan replays the cache only
        // when a cache exists and either there is no GPS fix or LocationValidator.isValid accepts
        // the fix with 15000; otherwise it sends a request.
        if (batterySavingManager.isActive()) {
            if (WifiSimilarity.isPearsonSimilarityWithLast(data)) {
                if (locator.getLastKnownLocation() == null && LocationCache2.getInstance().isCacheExisted()) {
                    Logger.e("CONTROL_SERVICE", "[定位]活跃状态：wifi相似度达到阈值;没有GPS结果;存在缓存 -> 返回上一次结果");
                    LocationCache2.getInstance().sendLastLocation();
                } else if (LocationValidator.isValid(locator.getLastKnownLocation(), 15000L) && LocationCache2.getInstance().isCacheExisted()) {
                    Logger.e("CONTROL_SERVICE", "[定位]活跃状态：wifi相似度达到阈值;有gps结果;GPS结果超时;存在缓存 -> 返回上一次结果");
                    LocationCache2.getInstance().sendLastLocation();
                } else {
                    Logger.e("CONTROL_SERVICE", "[定位]活跃状态：wifi相似度达到阈值;请求TrackServer");
                    requestTrack(trackRequest);
                }
            } else {
                Logger.e("CONTROL_SERVICE", "[定位]活跃状态：wifi相似度没有达到阈值;请求TrackServer");
                requestTrack(trackRequest);
            }
        } else {
            Logger.e("CONTROL_SERVICE", "[定位]非活跃状态：返回上一次结果");
            LocationCache2.getInstance().sendLastLocation();
        }

        // The baseline is updated after every scan, whatever branch ran, so the next comparison is
        // always against this scan.
        WifiSimilarity.setLastSimilarityWifiObservation(data);
    }

    @Override
    public boolean handleLocationResult(LocationResponse locationResponse) {
        // 5000 is used when the response has no location.
        int newTime = 5000;
        if (locationResponse.location != null) {
            LocationInfo location = locationResponse.location;
            List<NearbyPlace> nearbyPlaces = location.nearbyPlaces;
            MainScene scene = location.main;
            if (scene != null) {
                newTime = 10*1000;
                inMainScene = true;
                Logger.e("CONTROL_SERVICE", "当前位于主场景，扫描间隔" + newTime);
            } else {
                inMainScene = false;
                if (nearbyPlaces != null && nearbyPlaces.size() > 0) {
                    NearbyPlace nearbyPlace = nearbyPlaces.get(0);
                    // Tiers: a distance of at least 20000 gives 120000, at least 10000 gives
                    // 60000, and anything lower but above 0 gives 30000, e.g. 12000 maps to 60000.
                    // A distance of 0 or less gives 10000.
                    if (nearbyPlace.distance > 0) {
                        if (nearbyPlace.distance >= 20 * 1000) {
                            newTime = 120 * 1000;
                            Logger.e("CONTROL_SERVICE", "最近商场的距离:" + nearbyPlace.distance + " 档位3，扫描间隔：" + newTime);
                        } else if (nearbyPlace.distance >= 10 * 1000) {
                            newTime = 60 * 1000;
                            Logger.e("CONTROL_SERVICE", "最近商场的距离:" + nearbyPlace.distance + " 档位2，扫描间隔：" + newTime);
                        } else if (nearbyPlace.distance >= 5 * 1000) {
                            newTime = 30 * 1000;
                            Logger.e("CONTROL_SERVICE", "最近商场的距离:" + nearbyPlace.distance + " 档位1，扫描间隔：" + newTime);
                        } else {
                            newTime = 30 * 1000;
                            Logger.e("CONTROL_SERVICE", "最近商场的距离:" + nearbyPlace.distance + " 档位1，扫描间隔：" + newTime);
                        }
                    } else {
                        newTime = 10*1000;
                        Logger.e("CONTROL_SERVICE", "当前位于主场景，扫描间隔" + newTime);
                    }
                } else {
                    // No nearby places are treated like the farthest tier.
                    newTime = 120 * 1000;
                    Logger.e("CONTROL_SERVICE", "最近商场的距离:大于20000 档位3，扫描间隔：120000");
                }
            }
        }
        // The interval is pushed on every result, and the method always reports the response as
        // handled.
        SensorTrackController.setScanInterval(newTime);
        return true;
    }

    @Override
    public void beforeProcess() {
        // Listening follows the activity state first. Being in the main scene then stops the
        // locator even when the device is active.
        if (!batterySavingManager.isActive()) {
            locator.stopListening();
        } else {
            locator.startListening();
        }

        if (inMainScene) {
            locator.stopListening();
        }

        // When inactive, a cache is replayed if present; without a cache, the sensor recording is
        // kept alive through extendTimeOut instead.
        if (!batterySavingManager.isActive() && LocationCache2.getInstance().isCacheExisted()) {
            LocationCache2.getInstance().sendLastLocation();
            Logger.e("CONTROL_SERVICE", "[定位]非活跃状态：存在缓存;返回上一次结果");
        } else if (!batterySavingManager.isActive()) {
            SensorTrackController.extendTimeOut();
        }
    }

    @Override
    public void start(int intervalMillis, int maxTime, LocationConfig profile) {
        super.start(intervalMillis, maxTime, profile);
        // The motion profile is started after the base controller, with the same interval, time
        // and profile.
        batterySavingManager.startProfile(intervalMillis, maxTime, profile);
    }

    @Override
    public void stop() {
        super.stop();
        batterySavingManager.stopProfile();
    }

}
