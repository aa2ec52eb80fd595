/*
 * Adapts AbstractMonitor onto SDKMonitor. initialize parses a JSON config, registers its two URL
 * lists with SDKMonitorUtils, initializes monitoring for the app id and keeps the resulting
 * instance. Each report method does nothing until that instance is set, so calls made before a
 * successful initialize are dropped. reportEvent also logs the combined payload at error level
 * before forwarding it.
 */
package ms.bz.bd.c.monitor;

import android.content.Context;
import android.util.Log;

import com.bytedance.framwork.core.sdkmonitor.SDKMonitor;
import com.bytedance.framwork.core.sdkmonitor.SDKMonitorUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SdkMonitorImpl extends AbstractMonitor {
  /**
   * Null until initialize completes; each report method checks it before delegating.
   */
  public SDKMonitor sdkMonitor;

  @Override
  public void reportSla(long timestamp, long duration, String loadUrl, String url, String eventType, int errorKind, JSONObject jsonObject) {
    if (sdkMonitor == null) {
      return;
    }
    sdkMonitor.monitorSLA(
        timestamp, duration, loadUrl, url, eventType, errorKind, jsonObject);
  }

  @Override
  public void reportEvent(String eventName, JSONObject loadSession, JSONObject logSession, JSONObject state) {
    String tag = ResourceStrings.get(0x1000001, 0, 0, "", new byte[]{});
    if (sdkMonitor == null) {
      return;
    }
    try {
      JSONObject data = new JSONObject();
      data.put(ResourceStrings.get(0x1000001, 0, 0, "", new byte[]{}), eventName);
      data.put(ResourceStrings.get(0x1000001, 0, 0, "", new byte[]{}), loadSession);
      data.put(ResourceStrings.get(0x1000001, 0, 0, "", new byte[]{}), logSession);
      data.put(ResourceStrings.get(0x1000001, 0, 0, "", new byte[]{}), state);
      data.toString();
      // The combined payload exists only for this log line; sdkMonitor receives the original three
      // objects unchanged.
      Log.e(ResourceStrings.get(0x1000001, 0, 0, "", new byte[]{}), data.toString());
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // An event is forwarded only when loadSession or logSession has at least one key; an event
    // with both empty is logged but not sent.
    if (loadSession.length() > 0 || logSession.length() > 0) {
      sdkMonitor.monitorEvent(eventName, loadSession, logSession, state);
    }
  }

  @Override
  public boolean initialize(String json) {
    Context context = PglContext.getInstance().getContext();
    JSONObject root = null;
    try {
      root = new JSONObject(json);
    } catch (JSONException e) {
      ResourceStrings.get(0x1000001, 0, 0, "", new byte[]{});
    }
    // Unparseable JSON leaves root null, so initialization ends with false and sdkMonitor stays
    // unset.
    if (root == null) {
      return false;
    }
    String appId = null;
    String appKey = null;
    try {
      appId = root.getString(ResourceStrings.get(0x1000001, 0, 0, "", new byte[]{}));
      appKey = root.getString(ResourceStrings.get(0x1000001, 0, 0, "", new byte[]{}));
      ArrayList<String> configUrlList = new ArrayList<>();
      ArrayList<String> defaultUrlList = new ArrayList<>();
      JSONArray configUrlArray = root.getJSONArray(ResourceStrings.get(0x1000001, 0, 0, "", new byte[]{}));
      JSONArray defaultUrlArray = root.getJSONArray(ResourceStrings.get(0x1000001, 0, 0, "", new byte[]{}));
      for (int i = 0; i < configUrlArray.length(); i++) {
        String url = configUrlArray.getString(i);
        configUrlList.add(url);
      }
      for (int i = 0; i < defaultUrlArray.length(); i++) {
        String url = defaultUrlArray.getString(i);
        defaultUrlList.add(url);
      }
      // Both URL arrays need at least one entry; if either is empty, the method returns false
      // before any SDKMonitorUtils call.
      if (configUrlList.size() <= 0 || defaultUrlList.size() <= 0) {
        return false;
      }
      SDKMonitorUtils.setConfigUrl(appId, configUrlList);
      SDKMonitorUtils.setDefaultReportUrl(appId, defaultUrlList);
    } catch (JSONException e) {
      ResourceStrings.get(0x1000001, 0, 0, "", new byte[]{});
    }
    // Two keys named by ResourceStrings are removed, and the remaining object is passed to
    // initMonitor as its config.
    root.remove(ResourceStrings.get(0x1000001, 0, 0, "", new byte[]{}));
    root.remove(ResourceStrings.get(0x1000001, 0, 0, "", new byte[]{}));
    SDKMonitorUtils.initMonitor(
        context,
        appId,
        root,
        new SDKMonitor.IGetExtendParams() {});
    // The instance is looked up with the same appId that was passed to initMonitor.
    sdkMonitor = SDKMonitorUtils.getInstance(appId);
    return true;
  }

  @Override
  public void reportApiError(long timestamp, long duration, String loadUrl, String url, String eventType, int errorKind, JSONObject jsonObject) {
    if (sdkMonitor == null) {
      return;
    }
    sdkMonitor.monitorApiError(
        timestamp, duration, loadUrl, url, eventType, errorKind, jsonObject);
  }
}
