// Stand-in for the payment SDK's JSON parse-converter interface (not in the served AAR): openid/json's converters implement it.
package com.alipay.sdk.m.e;

import java.lang.reflect.Type;

public interface i {
    boolean a(Class target);

    Object a(Object object, Type target);
}
