/*
 * Formats messages as "[tag][message]" lines, stamps them with the time of day, and passes them to
 * the registered callback. The level methods differ only by name, except that logError appends a
 * stack trace. Nothing is emitted until logCallback is set.
 */
package sdk.util;

import com.alipay.sdk.interior.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class SdkLog {
    /**
     * Copied into a local before use, so a concurrent reset to null between the check and the call
     * cannot break a log line.
     */
    public static Log.ISdkLogCallback logCallback;

    public static void logDebug(String str, String str2) {
        writeLine(formatTag(str, str2));
    }

    public static void logError(String str, String str2, Throwable th) {
        writeLine(formatTag(str, str2) + " " + stackTraceOf(th));
    }

    public static void logInfo(String str, String str2) {
        writeLine(formatTag(str, str2));
    }

    /**
     * Null parts become empty; for example, (null, "x") gives "[][x]".
     */
    public static String formatTag(String str, String str2) {
        Object[] objArr = new Object[2];
        if (str == null) {
            str = "";
        }
        objArr[0] = str;
        if (str2 == null) {
            str2 = "";
        }
        objArr[1] = str2;
        return String.format("[%s][%s]", objArr);
    }

    public static void writeLine(String str) {
        try {
            Log.ISdkLogCallback callback = logCallback;
            if (callback != null) {
                // Produces lines such as "[AlipaySDK] 14:03:07.125 [Net][sent]", using a new
                // formatter for each call. Any failure, including one thrown by the callback, is
                // swallowed.
                callback.onLogLine(String.format("[AlipaySDK] %s %s", new SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault()).format(new Date()), str));
            }
        } catch (Throwable th) {
        }
    }

    public static void logThrowable(Throwable th) {
        if (th != null) {
            try {
                writeLine(stackTraceOf(th));
            } catch (Throwable th2) {
            }
        }
    }

    public static void logVerbose(String str, String str2) {
        writeLine(formatTag(str, str2));
    }

    public static void logWarn(String str, String str2) {
        writeLine(formatTag(str, str2));
    }

    /**
     * Callers must pass a non-null throwable; logThrowable screens out null before calling this.
     */
    public static String stackTraceOf(Throwable th) {
        StringWriter stringWriter = new StringWriter();
        th.printStackTrace(new PrintWriter(stringWriter));
        return stringWriter.toString();
    }
}
