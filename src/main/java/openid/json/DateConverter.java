/*
 * Turns a Date into its millisecond timestamp and back; a Date 1500 ms after the epoch serializes
 * to 1500. Parsing casts the input to Long, so other numeric objects throw ClassCastException.
 */
package openid.json;

import com.alipay.sdk.m.e.i;
import com.alipay.sdk.m.e.j;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * <code>java.util.Date</code>类型转换器.
 * 日期以毫秒时间戳的形式输出和读取.
 * 
 */
public final class DateConverter implements i, j {

    public boolean a(Class target) {
        if (Date.class.isAssignableFrom(target)) {
            return true;
        }
        return false;
    }

    public Object a(Object object) {
        return ((Date)object).getTime();
    }

    public Object a(Object object, Type target) {
        return new Date(Long.valueOf((Long)object));
    }
}
