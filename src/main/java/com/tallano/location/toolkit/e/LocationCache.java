/*
 * Keeps the latest track and fast location responses in SharedPreferences and returns them as
 * LocationResponse objects for up to one hour. Track results go to a preferences file named by the
 * mac argument, and fast results go to one fixed file. Each entry stores the raw response text,
 * the request id and the save time. Readers return null when the entry is over an hour old, was
 * never written, or reading fails.
 */
package com.tallano.location.toolkit.e;

import android.content.Context;
import android.content.SharedPreferences;

import com.tallano.location.toolkit.model.LocationResponse;

import org.json.JSONObject;

/**
 * 轨迹定位响应数据缓存，用于获取上次轨迹定位结果
 */
public class LocationCache {

    //缓存最新的轨迹定位数据
    public static void cacheLastWzlocation(String data, String requestId, Context context, String mac) {
        try {
            // Each mac value gets its own preferences file, so the reader must pass the same mac.
            SharedPreferences preferences = context.getSharedPreferences(mac, Context.MODE_PRIVATE);
            if (null != preferences) {
                SharedPreferences.Editor e = preferences.edit();
                e.putString("cached_location", data);
                e.putString("cached_location_id", requestId);
                e.putLong("cached_location_timestamp", System.currentTimeMillis());
                // apply writes asynchronously and reports no failure; every error here is ignored.
                e.apply();
            }
        } catch (Throwable e) {
        }
    }

    //获取上次轨迹定位数据缓存LocationResponse
    public static LocationResponse getLastTrackResp(Context context, String mac) {
        try {
            SharedPreferences preferences = context.getSharedPreferences(mac, Context.MODE_PRIVATE);
            if (null != preferences) {
                String data = preferences.getString("cached_location", "");
                String requestId = preferences.getString("cached_location_id", "");
                // Missing keys default to empty text and timestamp 0, and 0 is always more than
                // 3600000 ms (one hour) old, so an empty cache returns null.
                long timestamp = preferences.getLong("cached_location_timestamp", 0);

                //已经超过对应的过期时间，丢弃
                if (System.currentTimeMillis() - timestamp > 3600000L) {
                    return null;
                }

                // Text that is not a JSON object, such as an empty string, still yields a response
                // carrying only the request id.
                try {
                    return new LocationResponse(new JSONObject(data), requestId);
                } catch (Exception e) {
                    return new LocationResponse(null, requestId);
                }
            }
        } catch (Throwable e) {
        }
        return null;
    }

    //缓存最新的快速定位数据
    public static void cacheLastFastLocation(String data, String requestId, Context context) {
        try {
            // Fast results share one fixed preferences file rather than one per mac.
            SharedPreferences preferences = context.getSharedPreferences("com.tallano.location.appkey", Context.MODE_PRIVATE);
            if (null != preferences) {
                SharedPreferences.Editor e = preferences.edit();
                e.putString("cached_fast_location", data);
                e.putString("cached_fast_location_id", requestId);
                e.putLong("cached_fast_location_timestamp", System.currentTimeMillis());
                e.apply();
            }
        } catch (Throwable e) {
        }
    }

    //获取上次快速定位LocationResponse
    public static LocationResponse getLastFastWzlocation(Context context) {
        try {
            SharedPreferences preferences = context.getSharedPreferences("com.tallano.location.appkey", Context.MODE_PRIVATE);
            if (null != preferences) {
                String data = preferences.getString("cached_fast_location", "");
                String requestId = preferences.getString("cached_fast_location_id", "");
                long timestamp = preferences.getLong("cached_fast_location_timestamp", 0);

                // Uses the same one-hour expiry of 3600000 ms as the track cache.
                if (System.currentTimeMillis() - timestamp > 3600000L) {
                    //已经超过对应的过期时间，丢弃
                    return null;
                }
                try {
                    return new LocationResponse(new JSONObject(data), requestId);
                } catch (Exception e) {
                    return new LocationResponse(null, requestId);
                }
            }
        } catch (Throwable e) {
        }
        return null;
    }
}
