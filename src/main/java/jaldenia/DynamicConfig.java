/*
 * Keeps one process-wide set of remotely tunable switches, limits and app-launch entries.
 * getInstance creates it lazily and seeds it from preferences through loadFromStore, which parses
 * the saved JSON with parseConfig. fetchConfig sends a ConfigRequest, either blocking through
 * OooO00o_2 or on a new thread. applyConfigFor then hands the response's st_sdk_config object to
 * parseConfig, and saveConfigToStore writes toJson back under the same preference key. toJson and
 * parseConfig use the same key names, so whatever one writes the other reads back on the next
 * load.
 */
package jaldenia;

import stat.StatRecorder;

import request.ConfigRequest;

import biz.AppGlobals;
import biz.BizContext;

import common.PrefStore;
import common.SdkConfigs;

import net.NetResponse;

import sdk.util.SdkLog;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.sdk.m.u.OooO00o_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DynamicConfig {
    /**
     * Created by the first getInstance call and returned to every later caller.
     */
    public static DynamicConfig instance;
    /**
     * Raw ap_args object from the last parsed config; null when that key is absent or is not a
     * JSON object.
     */
    public JSONObject apArgs;
    public String bindWithStartActivity = "";
    public boolean degLogMcgw = false;
    public boolean degStartSrvFirst = true;
    public boolean enableBindExFallback = false;
    public boolean enableStartActivityFallback = false;
    public String lckK = "";
    public boolean notifyFailApp = false;
    public boolean oaIdEnabled = true;
    public boolean startActivityInsteadOfScheme = false;
    public String useScOnly = "";
    /**
     * Raw configured value; callers should read it through getTimeout, which only honours 1000 to
     * 20000 and otherwise substitutes 10000.
     */
    public int timeout = 10000;
    public boolean h5PortDegrade = false;
    public String tbReturnUrl = "https://h5.m.taobao.com/mlapp/olist.html";
    public int configQueryInterval = 10;
    public boolean schemePay2 = true;
    public boolean interceptBatch = true;
    public boolean legacyFlag = false;
    public boolean prevJumpDual = true;
    public boolean bindUseImp = false;
    public boolean retryBindOnce = false;
    public boolean skipTrans = false;
    public boolean startTrans = false;
    public boolean useScLckA = false;
    public boolean retryAidlActivityNotStart = false;
    /**
     * Read from cfg_max_time and passed with the fetch task to the blocking runner in fetchConfig;
     * it is also logged when that run reports failure.
     */
    public int maxTime = 1000;
    /**
     * List of AppEntry built by AppEntry.listFromJson; null when the config had no launchAppSwitch
     * array.
     */
    public List launchAppSwitch = null;
    /**
     * -1 means not yet known: loadFromStore restores it from the utdid_factor preference, and
     * isUtdidFactorBelow computes and saves it otherwise.
     */
    public int utdidFactor = -1;
    public boolean startActivityInUiThread = false;
    public boolean upBeforePay = true;

    public static DynamicConfig getInstance() {
        if (instance == null) {
            instance = new DynamicConfig();
            // The preference read and parse happen once, right after construction, so the first
            // caller bears that cost.
            instance.loadFromStore();
        }
        return instance;
    }

    /**
     * Writes under the same preference key that loadFromStore reads; any failure, including a JSON
     * error from toJson, is only logged.
     */
    public final void saveConfigToStore(BizContext rec) {
        try {
            JSONObject json = toJson();
            Context context = AppGlobals.getInstance().getContext();
            PrefStore.putString(rec, context, "alipay_cashier_dynamic_config", json.toString());
        } catch (Exception e) {
            SdkLog.logThrowable(e);
        }
    }

    public boolean isRetryAidlActivityNotStart() {
        return this.retryAidlActivityNotStart;
    }

    public boolean isStartTrans() {
        return this.startTrans;
    }

    public final int getMaxTime() {
        return this.maxTime;
    }

    public JSONObject getApArgs() {
        return this.apArgs;
    }

    /**
     * timeout goes through getTimeout, so an out-of-range value is saved as 10000. org.json drops
     * a key whose value is null, so a null launchAppSwitch or ap_args is omitted rather than
     * stored. parseConfig later restores defaults for missing keys.
     */
    public final JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("timeout", getTimeout());
        json.put("h5_port_degrade", isH5PortDegrade());
        json.put("tbreturl", getTbReturnUrl());
        json.put("configQueryInterval", getConfigQueryInterval());
        json.put("launchAppSwitch", AppEntry.listToJson(getLaunchAppSwitch()));
        json.put("scheme_pay_2", isSchemePay2());
        json.put("intercept_batch", isInterceptBatch());
        json.put("deg_log_mcgw", isDegLogMcgw());
        json.put("deg_start_srv_first", isDegStartSrvFirst());
        json.put("prev_jump_dual", isPrevJumpDual());
        json.put("use_sc_only", getUseScOnly());
        json.put("bind_use_imp", isBindUseImp());
        json.put("retry_bnd_once", isRetryBindOnce());
        json.put("skip_trans", isSkipTrans());
        json.put("start_trans", isStartTrans());
        json.put("up_before_pay", isUpBeforePay());
        json.put("use_sc_lck_a", isUseScLckA());
        json.put("lck_k", getLckK());
        json.put("bind_with_startActivity", getBindWithStartActivity());
        json.put("startActivity_InsteadOf_Scheme", isStartActivityInsteadOfScheme());
        json.put("retry_aidl_activity_not_start", isRetryAidlActivityNotStart());
        json.put("cfg_max_time", getMaxTime());
        json.put("get_oa_id", isOaIdEnabled());
        json.put("notifyFailApp", isNotifyFailApp());
        json.put("enableStartActivityFallback", isEnableStartActivityFallback());
        json.put("enableBindExFallback", isEnableBindExFallback());
        json.put("startactivity_in_ui_thread", isStartActivityInUiThread());
        json.put("ap_args", getApArgs());
        return json;
    }

    /**
     * Records an oncfg event carrying the wait and callback values, then runs the fetch task
     * either in place or on a background thread. Inside the task, any throwable is logged and
     * swallowed, so a failed fetch leaves the current settings untouched.
     */
    public void fetchConfig(BizContext rec, Context ctx, boolean wait, int callback) {
        StatRecorder.recordEvent(rec, "biz", "oncfg|" + wait + "|" + callback);
        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    ConfigRequest service = new ConfigRequest();
                    NetResponse response = service.send(rec, ctx);
                    // A null response skips both apply and save, and the offcfg event is logged
                    // only after both have run.
                    if (response != null) {
                        String str = response.getData();
                        DynamicConfig.this.applyConfigFor(rec, str);
                        // Saving uses a fresh default BizContext rather than the caller's rec.
                        DynamicConfig.this.saveConfigToStore(BizContext.createDefault());
                        StatRecorder.recordEvent(rec, "biz", "offcfg|" + wait + "|" + callback);
                    }
                } catch (Throwable t) {
                    SdkLog.logThrowable(t);
                }
            }
        };
        // Blocks only when the caller asked to wait and OooO00o_2.OoooOoO() returns false.
        // Otherwise the fetch runs on a new named thread and this method returns at once.
        if (wait && !OooO00o_2.OoooOoO()) {
            int max = getMaxTime();
            boolean ok = OooO00o_2.OooOo0(max, task, "AlipayDCPBlok");
            // A false result is recorded as a LogAppFetchConfigTimeout detail carrying the limit.
            // In both outcomes the method returns without starting the background thread.
            if (!ok) {
                StatRecorder.recordDetail(rec, "biz", "LogAppFetchConfigTimeout", "" + max);
                return;
            }
            return;
        }
        Thread async = new Thread(task);
        async.setName("AlipayDCP");
        async.start();
    }

    /**
     * Expects the network response shape, with the settings nested in st_sdk_config. SdkConfigs is
     * updated before parsing with the switch read from the top-level object and the inner object,
     * even when that inner object is null. Empty input returns without changing anything, and
     * malformed JSON is logged.
     */
    public final void applyConfigFor(BizContext rec, String config) {
        if (TextUtils.isEmpty(config)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(config);
            JSONObject st = json.optJSONObject("st_sdk_config");
            boolean quick = SdkConfigs.readSwitch(rec, json);
            SdkConfigs.update(rec, st, quick);
            if (st != null) {
                parseConfig(st);
            } else {
                SdkLog.logWarn("DynCon", "empty config");
            }
        } catch (Throwable e) {
            SdkLog.logThrowable(e);
        }
    }

    /**
     * Unlike applyConfigFor, expects the settings at the top level, which is the shape toJson
     * writes, so it parses the persisted copy.
     */
    public final void applyConfigJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject jo = new JSONObject(json);
            parseConfig(jo);
        } catch (Throwable e) {
            SdkLog.logThrowable(e);
        }
    }

    /**
     * The factor is computed once by OooO00o_2.OooO00o() and stored as text, so later processes
     * reuse it through loadFromStore. Example: a stored factor of 30 gives true for factor 50 and
     * false for factor 30.
     */
    public boolean isUtdidFactorBelow(Context ctx, int factor) {
        if (this.utdidFactor == -1) {
            this.utdidFactor = OooO00o_2.OooO00o();
            PrefStore.putString(BizContext.createDefault(), ctx, "utdid_factor", String.valueOf(this.utdidFactor));
        }
        return this.utdidFactor < factor;
    }

    /**
     * Overwrites each field it covers, so a key absent from json resets that field to its default
     * rather than keeping the current value. legacyFlag and utdidFactor are not touched here.
     */
    public final void parseConfig(JSONObject json) {
        this.timeout = json.optInt("timeout", 10000);
        this.h5PortDegrade = json.optBoolean("h5_port_degrade", false);
        // Only this URL is trimmed; surrounding spaces in the other string settings are kept.
        this.tbReturnUrl = json.optString("tbreturl", "https://h5.m.taobao.com/mlapp/olist.html").trim();
        this.configQueryInterval = json.optInt("configQueryInterval", 10);
        // A missing or non-array value yields null, not an empty list.
        this.launchAppSwitch = AppEntry.listFromJson(json.optJSONArray("launchAppSwitch"));
        this.schemePay2 = json.optBoolean("scheme_pay_2", true);
        this.interceptBatch = json.optBoolean("intercept_batch", true);
        this.degLogMcgw = json.optBoolean("deg_log_mcgw", false);
        this.degStartSrvFirst = json.optBoolean("deg_start_srv_first", true);
        this.prevJumpDual = json.optBoolean("prev_jump_dual", true);
        this.useScOnly = json.optString("use_sc_only", "");
        this.bindUseImp = json.optBoolean("bind_use_imp", false);
        this.retryBindOnce = json.optBoolean("retry_bnd_once", false);
        this.skipTrans = json.optBoolean("skip_trans", false);
        this.startTrans = json.optBoolean("start_trans", false);
        this.upBeforePay = json.optBoolean("up_before_pay", true);
        this.lckK = json.optString("lck_k", "");
        this.useScLckA = json.optBoolean("use_sc_lck_a", false);
        this.retryAidlActivityNotStart = json.optBoolean("retry_aidl_activity_not_start", false);
        this.notifyFailApp = json.optBoolean("notifyFailApp", false);
        this.bindWithStartActivity = json.optString("bind_with_startActivity", "");
        this.startActivityInsteadOfScheme = json.optBoolean("startActivity_InsteadOf_Scheme", false);
        // No range check is applied here, unlike timeout, which getTimeout clamps.
        this.maxTime = json.optInt("cfg_max_time", 1000);
        this.oaIdEnabled = json.optBoolean("get_oa_id", true);
        this.enableStartActivityFallback = json.optBoolean("enableStartActivityFallback", false);
        this.enableBindExFallback = json.optBoolean("enableBindExFallback", false);
        this.startActivityInUiThread = json.optBoolean("startactivity_in_ui_thread", false);
        this.apArgs = json.optJSONObject("ap_args");
    }

    public boolean isBindUseImp() {
        return this.bindUseImp;
    }

    public String getBindWithStartActivity() {
        return this.bindWithStartActivity;
    }

    public boolean isDegLogMcgw() {
        return this.degLogMcgw;
    }

    public int getConfigQueryInterval() {
        return this.configQueryInterval;
    }

    public boolean isDegStartSrvFirst() {
        return this.degStartSrvFirst;
    }

    /**
     * The range is inclusive, so 1000 and 20000 are honoured. Example: 500 or 25000 returns 10000,
     * while 15000 returns 15000. Each call writes an info log line.
     */
    public int getTimeout() {
        int i = this.timeout;
        if (i >= 1000 && i <= 20000) {
            SdkLog.logInfo("DynCon", "time = " + this.timeout);
            return this.timeout;
        }
        SdkLog.logInfo("DynCon", "time(def) = 10000");
        return 10000;
    }

    public boolean isInterceptBatch() {
        return this.interceptBatch;
    }

    public String getUseScOnly() {
        return this.useScOnly;
    }

    public boolean isSchemePay2() {
        return this.schemePay2;
    }

    public String getLckK() {
        return this.lckK;
    }

    public boolean isPrevJumpDual() {
        return this.prevJumpDual;
    }

    public List getLaunchAppSwitch() {
        return this.launchAppSwitch;
    }

    public boolean isRetryBindOnce() {
        return this.retryBindOnce;
    }

    public boolean isSkipTrans() {
        return this.skipTrans;
    }

    public boolean isUseScLckA() {
        return this.useScLckA;
    }

    public boolean isStartActivityInsteadOfScheme() {
        return this.startActivityInsteadOfScheme;
    }

    public String getTbReturnUrl() {
        return this.tbReturnUrl;
    }

    public boolean isNotifyFailApp() {
        return this.notifyFailApp;
    }

    public boolean isUpBeforePay() {
        return this.upBeforePay;
    }

    /**
     * A non-numeric stored factor leaves utdidFactor as it was, which is -1 on a fresh instance. A
     * missing config string makes applyConfigJson return early, so the field initialisers remain
     * in effect.
     */
    public void loadFromStore() {
        Context context = AppGlobals.getInstance().getContext();
        String text = PrefStore.getString(BizContext.createDefault(), context, "alipay_cashier_dynamic_config", null);
        String utdid = PrefStore.getString(BizContext.createDefault(), context, "utdid_factor", "-1");
        try {
            this.utdidFactor = Integer.parseInt(utdid);
        } catch (Exception e) {
        }
        applyConfigJson(text);
    }

    public boolean isEnableBindExFallback() {
        return this.enableBindExFallback;
    }

    public boolean isEnableStartActivityFallback() {
        return this.enableStartActivityFallback;
    }

    public boolean isOaIdEnabled() {
        return this.oaIdEnabled;
    }

    public boolean isStartActivityInUiThread() {
        return this.startActivityInUiThread;
    }

    public boolean isH5PortDegrade() {
        return this.h5PortDegrade;
    }

    /**
     * Package entry for launchAppSwitch, serialised with the short keys pn for packageName, v for
     * versionCode and pk for packageKey.
     */
    public static final class AppEntry {
        public final String packageKey;
        public final String packageName;
        public final int versionCode;

        public AppEntry(String packageName, int versionCode, String packageKey) {
            this.packageName = packageName;
            this.versionCode = versionCode;
            this.packageKey = packageKey;
        }

        public static AppEntry fromJson(JSONObject jo) {
            if (jo == null) {
                return null;
            }
            // A missing pn or pk becomes an empty string, and a missing v becomes 0.
            return new AppEntry(jo.optString("pn"), jo.optInt("v", 0), jo.optString("pk"));
        }

        /**
         * A null array gives null. Slots that are not JSON objects are skipped, so the list can be
         * shorter than the array.
         */
        public static List listFromJson(JSONArray ja) {
            if (ja == null) {
                return null;
            }
            ArrayList<AppEntry> list = new ArrayList<>();
            int size = ja.length();
            for (int i = 0; i < size; i++) {
                AppEntry entry = fromJson(ja.optJSONObject(i));
                if (entry != null) {
                    list.add(entry);
                }
            }
            return list;
        }

        /**
         * Each element must be an AppEntry or the cast throws ClassCastException. An entry that
         * entryToJson cannot convert is added as a null slot.
         */
        public static JSONArray listToJson(List list) {
            if (list == null) {
                return null;
            }
            JSONArray ja = new JSONArray();
            Iterator it = list.iterator();
            while (it.hasNext()) {
                AppEntry entry = (AppEntry) it.next();
                ja.put(entryToJson(entry));
            }
            return ja;
        }

        /**
         * Returns null instead of throwing when building the object fails; the error is logged.
         */
        public static JSONObject entryToJson(AppEntry entry) {
            if (entry == null) {
                return null;
            }
            try {
                JSONObject jo = new JSONObject();
                jo.put("pn", entry.packageName);
                jo.put("v", entry.versionCode);
                jo.put("pk", entry.packageKey);
                return jo;
            } catch (JSONException e) {
                SdkLog.logThrowable(e);
                return null;
            }
        }

        @Override
        public String toString() {
            // String.valueOf turns a null result into the text null.
            return String.valueOf(entryToJson(this));
        }
    }
}
