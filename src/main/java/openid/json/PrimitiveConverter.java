/*
 * Handles the simple types that TypeUtils defines by passing values through unchanged in both
 * directions. The target type is ignored, so no numeric widening or narrowing happens here.
 */
package openid.json;

import openid.reflect.TypeUtils;

import com.alipay.sdk.m.e.i;
import com.alipay.sdk.m.e.j;

import java.lang.reflect.Type;

public final class PrimitiveConverter implements i, j {
    public boolean a(Class target) {
        return TypeUtils.isSimpleType(target) ? true : false;
    }

    public Object a(Object object) {
        return object;
    }

    public Object a(Object object, Type target) {
        return object;
    }
}
