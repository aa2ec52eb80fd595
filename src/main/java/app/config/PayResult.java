package app.config;

import com.alipay.sdk.m.l.c;

public abstract class PayResult {
    public static String memo;
    public static boolean enabled;

    public static void setMemo(final String memo) {
        PayResult.memo = memo;
    }

    public static void setEnabled(final boolean enabled) {
        PayResult.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static String getDoubleRequestResult() {
        final c status = c.a(c.valueOf("DOUBLE_REQUEST").c());
        return format(status.c(), status.b(), "");
    }

    public static String getCanceledResult() {
        final c status = c.a(c.valueOf("CANCELED").c());
        return format(status.c(), status.b(), "");
    }

    public static String getMemo() {
        return memo;
    }

    public static String getParamsErrorResult() {
        final c status = c.a(c.valueOf("PARAMS_ERROR").c());
        return format(status.c(), status.b(), "");
    }

    public static String format(final int resultStatus, final String memo, final String result) {
        return "resultStatus={" + resultStatus + "};memo={"
                + memo + "};result={" + result + "}";
    }
}
