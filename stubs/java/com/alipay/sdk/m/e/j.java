// Stand-in for the payment SDK's JSON serialize-converter interface (not in the served AAR): openid/json's converters implement it.
package com.alipay.sdk.m.e;

public interface j {
    boolean a(Class target);

    Object a(Object object);
}
