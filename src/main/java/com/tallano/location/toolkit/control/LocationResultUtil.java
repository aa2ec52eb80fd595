/*
 * Turns a server JSON string into a LocationResponse and, only when that parse succeeds, stores
 * the raw string as the last fast location. saveFastLocation uses parseLocationResult as its
 * validity check, so text that is not a JSON object is never cached.
 */
package com.tallano.location.toolkit.control;

import android.content.Context;

import com.tallano.location.toolkit.e.LocationCache;
import com.tallano.location.toolkit.model.LocationConfig;
import com.tallano.location.toolkit.model.LocationResponse;
import com.tallano.location.toolkit.model.SensorTrack;

import org.json.JSONObject;

class LocationResultUtil {

    /**
     * 缓存快速定位
     */
    public static void saveFastLocation(String jsonStr, LocationConfig profile, SensorTrack sensorTrack, Context context) {
        if (parseLocationResult(jsonStr, profile, sensorTrack) != null) {
            // The sensor track id is attached only when profile.isNeedLocationid is set; otherwise
            // an empty id is stored with the cached string.
            String uuid = profile.isNeedLocationid ? sensorTrack.id : "";
            LocationCache.cacheLastFastLocation(jsonStr, uuid, context);
        }
    }

    public static LocationResponse parseLocationResult(String jsonStr, LocationConfig profile, SensorTrack sensorTrack) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);

            String id = profile.isNeedLocationid ? sensorTrack.id : "";

            return new LocationResponse(jsonObject, id);
        } catch (Exception e) {
        }
        // Any exception inside the try block gives null here, and callers take null to mean the
        // string could not be parsed.
        return null;
    }

}
