package openid.json;

import openid.reflect.TypeUtils;

import com.alipay.sdk.m.e.i;
import com.alipay.sdk.m.e.j;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.alipay.b;

/**
 * <code>Map</code>类型转换器，键输出为字符串，值逐个转换
 */
public final class MapConverter implements i, j {
    public boolean a(Class target) {
        return Map.class.isAssignableFrom(target);
    }

    public Object a(Object object) {
        Map map = new TreeMap();
        for (Object entry : ((Map) object).entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            map.put(String.valueOf(e.getKey()), JsonSerializer.toSerializable(e.getValue()));
        }
        return map;
    }

    public Object a(Object object, Type target) {
        if (!object.getClass().equals(b.class))
            return null;

        b jsonObj = (b) object;
        Type valueType = Object.class;
        if (target instanceof ParameterizedType)
            valueType = ((ParameterizedType) target).getActualTypeArguments()[1];

        Class rawClass = TypeUtils.toRawClass(target);
        Map map = rawClass.isInterface() ? new HashMap() : (Map) newInstance(rawClass);
        Iterator keys = jsonObj.a();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            map.put(key, JsonParser.convertValue(jsonObj.a(key), valueType));
        }
        return map;
    }

    private static Object newInstance(Class target) {
        try {
            return target.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("create instance error, class " + target.getName());
        }
    }
}
