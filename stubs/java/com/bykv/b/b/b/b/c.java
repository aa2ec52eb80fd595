// Stand-in for the ad SDK's obfuscated ValueSet builder (not served): a map-backed builder under the SDK's member names.
package com.bykv.b.b.b.b;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.HashMap;
import java.util.Map;

public class c {
    /** The empty ValueSet. */
    public static final ValueSet OooO0OO = new Values(new HashMap<Integer, Object>());
    /** The no-op Bridge: every call answers null. */
    public static final Bridge OooO0Oo = new Bridge() {
        @Override
        public <T> T call(int id, ValueSet args, Class<T> returnType) {
            return null;
        }

        @Override
        public ValueSet values() {
            return OooO0OO;
        }
    };

    private final Map<Integer, Object> map;

    private c(Map<Integer, Object> map) {
        this.map = map;
    }

    public static c OooO00o() {
        return new c(new HashMap<Integer, Object>());
    }

    public static c OooO0O0(int size) {
        return new c(new HashMap<Integer, Object>(Math.max(size, 1)));
    }

    /** A builder that starts from the entries of set. */
    public static c OooOO0O(ValueSet set) {
        c builder = OooO00o();
        if (set instanceof Values) {
            builder.map.putAll(((Values) set).map);
        }
        return builder;
    }

    public c OooO0o0(int key, int value) {
        map.put(key, value);
        return this;
    }

    public c OooO0o(int key, long value) {
        map.put(key, value);
        return this;
    }

    public c OooO(int key, String value) {
        map.put(key, value);
        return this;
    }

    public c OooOO0(int key, boolean value) {
        map.put(key, value);
        return this;
    }

    public c OooO0Oo(int key, float value) {
        map.put(key, value);
        return this;
    }

    public c OooO0OO(int key, double value) {
        map.put(key, value);
        return this;
    }

    public c OooO0oo(int key, Object value) {
        map.put(key, value);
        return this;
    }

    public ValueSet OooOO0o() {
        return new Values(new HashMap<Integer, Object>(map));
    }

    static final class Values implements ValueSet {
        final Map<Integer, Object> map;

        Values(Map<Integer, Object> map) {
            this.map = map;
        }

        private Object get(int key) {
            Object value = map.get(key);
            return value instanceof ValueGetter ? ((ValueGetter) value).get() : value;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> T objectValue(int key, Class<T> type) {
            Object value = get(key);
            return type != null && type.isInstance(value) ? (T) value : null;
        }

        @Override
        public int intValue(int key) {
            return intValue(key, 0);
        }

        @Override
        public int intValue(int key, int def) {
            Object value = get(key);
            return value instanceof Number ? ((Number) value).intValue() : def;
        }

        @Override
        public long longValue(int key) {
            Object value = get(key);
            return value instanceof Number ? ((Number) value).longValue() : 0L;
        }

        @Override
        public float floatValue(int key) {
            Object value = get(key);
            return value instanceof Number ? ((Number) value).floatValue() : 0f;
        }

        @Override
        public double doubleValue(int key) {
            Object value = get(key);
            return value instanceof Number ? ((Number) value).doubleValue() : 0d;
        }

        @Override
        public boolean booleanValue(int key) {
            return booleanValue(key, false);
        }

        @Override
        public boolean booleanValue(int key, boolean def) {
            Object value = get(key);
            return value instanceof Boolean ? (Boolean) value : def;
        }

        @Override
        public String stringValue(int key) {
            return objectValue(key, String.class);
        }

        @Override
        public boolean containsKey(int key) {
            return map.containsKey(key);
        }

        @Override
        public boolean isEmpty() {
            return map.isEmpty();
        }

        @Override
        public int size() {
            return map.size();
        }
    }
}
