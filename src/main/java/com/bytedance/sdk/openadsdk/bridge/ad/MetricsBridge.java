/*
 * Provides a video's width, height, codec, duration and looping flag as a value set keyed 230001
 * to 230005. AdDataBridge hands out objects of this type under its media-info and video-meta keys.
 * The set is built once and cached, and each getter calls the matching abstract method when it is
 * read. call() handles no ids and always returns null.
 */
package com.bytedance.sdk.openadsdk.bridge.ad;

import com.bykv.b.b.b.b.c;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;

public abstract class MetricsBridge implements Bridge {

    public static final int HEIGHT = 230001,
            WIDTH = 230002,
            CODEC = 230003,
            DURATION = 230004,
            IS_LOOP = 230005;

    private ValueSet valueSetCache;

    public void handleUnknown(int methodName, ValueSet values, Class returnType) {
    }

    @Override
    public <T> T call(int methodName, ValueSet values, Class<T> returnType) {
        handleUnknown(methodName, values, returnType);
        return null;
    }

    @Override
    public ValueSet values() {
        if (valueSetCache != null) {
            return valueSetCache;
        }
        return valueSetCache = buildValues();
    }

    private ValueSet buildValues() {
        c builder = c.OooO00o();
        // WIDTH reads getWidth(), boxed to an Integer that is never null.
        builder.OooO0oo(WIDTH, new ValueSet.ValueGetter() {
            public Integer fetch() {
                return getWidth();
            }

            @Override
            public Object get() {
                return fetch();
            }
        });
        // HEIGHT is answered by getVideoHeight().
        builder.OooO0oo(HEIGHT, new ValueSet.ValueGetter() {
            public Integer fetch() {
                return getVideoHeight();
            }

            @Override
            public Object get() {
                return fetch();
            }
        });
        builder.OooO0oo(CODEC, new ValueSet.ValueGetter() {
            public String fetch() {
                return getCodec();
            }

            @Override
            public Object get() {
                return fetch();
            }
        });
        // getDurationSeconds() returns a primitive double, so the value arrives boxed as a Double
        // and is never null.
        builder.OooO0oo(DURATION, new ValueSet.ValueGetter() {
            public Double fetch() {
                return getDurationSeconds();
            }

            @Override
            public Object get() {
                return fetch();
            }
        });
        // isLooping() is boxed to a Boolean that is never null.
        builder.OooO0oo(IS_LOOP, new ValueSet.ValueGetter() {
            public Boolean fetch() {
                return isLooping();
            }

            @Override
            public Object get() {
                return fetch();
            }
        });
        return builder.OooOO0o();
    }

    public abstract int getWidth();

    public abstract int getVideoHeight();

    public abstract double getDurationSeconds();

    public abstract String getCodec();

    public abstract boolean isLooping();
}
