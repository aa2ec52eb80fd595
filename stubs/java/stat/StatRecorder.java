// Stand-in for the payment SDK's statistics recorder: events go to the SDK log sink (sdk.util.SdkLog).
package stat;

import biz.BizContext;

import sdk.util.SdkLog;

public final class StatRecorder {
    public static void recordEvent(BizContext rec, String category, String event) {
        SdkLog.logInfo(category, event);
    }

    public static void recordDetail(BizContext rec, String category, String event, String detail) {
        SdkLog.logInfo(category, event + " " + detail);
    }
}
