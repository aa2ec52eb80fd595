// Stand-in for the payment SDK's switch table that a fetched config also updates; it holds no switches here.
package common;

import biz.BizContext;

import org.json.JSONObject;

public final class SdkConfigs {
    public static boolean readSwitch(BizContext rec, JSONObject config) {
        return false;
    }

    public static void update(BizContext rec, JSONObject config, boolean quick) {
    }
}
