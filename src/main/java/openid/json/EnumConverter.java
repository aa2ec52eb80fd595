/*
 * Serializes an enum constant as its name() string. Parsing passes the input's toString() to
 * Enum.valueOf, so the target must be the enum Class itself, and an unknown name throws
 * IllegalArgumentException.
 */
package openid.json;

import com.alipay.sdk.m.e.i;
import com.alipay.sdk.m.e.j;

import java.lang.reflect.Type;

/**
 * Enum  JSON格式直接输出为 enum name的字符串.
 */
public final class EnumConverter implements i, j {

    public boolean a(Class target) {
        if (Enum.class.isAssignableFrom(target)) {
            return true;
        }
        return false;
    }

    /**
     * 将enum输出可以使用enum.ordinal()的形式,目前简单的使用name()
     */
    public Object a(Object object) {
        return ((Enum) object).name();
    }

    public Object a(Object object, Type target) {
        return Enum.valueOf((Class<Enum>)target, object.toString());
    }
}
