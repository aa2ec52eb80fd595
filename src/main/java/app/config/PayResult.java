package app.config;

import com.alipay.sdk.m.j.c;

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
        final c status = c.b(c.DOUBLE_REQUEST.b());
        return format(status.b(), status.a(), "");
    }

    public static String getCanceledResult() {
        final c status = c.b(c.CANCELED.b());
        return format(status.b(), status.a(), "");
    }

    public static String getMemo() {
        return memo;
    }

    public static String getParamsErrorResult() {
        final c status = c.b(c.PARAMS_ERROR.b());
        return format(status.b(), status.a(), "");
    }

    public static String format(final int resultStatus, final String memo, final String result) {
        return "resultStatus={" + resultStatus + "};memo={"
                + memo + "};result={" + result + "}";
    }
}
