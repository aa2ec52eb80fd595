// Stand-in for the payment SDK's text helper used by openid/datareport; joined to android.text.TextUtils and sdk.util.SdkLog.
package common;

import android.text.TextUtils;

import sdk.util.SdkLog;

public final class TextUtils2 {
    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    // The log line is sent as it is.
    public static String toLogPayload(String text) {
        return text;
    }

    public static String throwableToString(Throwable t) {
        return SdkLog.stackTraceOf(t);
    }
}
