// Stand-in for the ad SDK's keyed argument set (not served); a ValueGetter stored under a key is read through get().
package com.bykv.vk.openvk.api.proto;

public interface ValueSet {
    interface ValueGetter {
        Object get();
    }

    <T> T objectValue(int key, Class<T> type);

    int intValue(int key);

    int intValue(int key, int def);

    long longValue(int key);

    float floatValue(int key);

    double doubleValue(int key);

    boolean booleanValue(int key);

    boolean booleanValue(int key, boolean def);

    String stringValue(int key);

    boolean containsKey(int key);

    boolean isEmpty();

    int size();
}
