/*
 * Maps objects to and from JSON by reflection over declared fields, walking from the runtime class
 * up the superclass chain to Object. Serializing builds a TreeMap from field names to serialized
 * values. Parsing creates the target with its no-argument constructor and fills fields through
 * JsonParser. Failures in both directions are rethrown unwrapped through sneakyThrow.
 */
package openid.json;

import com.alipay.sdk.m.e.i;
import com.alipay.sdk.m.e.j;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

import org.json.alipay.b;

/**
 * 管理对象和json对象之间的映射
 */
public final class ObjectConverter implements i, j {

    public boolean a(Class target) {
        // Accepts every class, which is why it sits last in both converter lists.
        return true;
    }

    public Object a(Object object) {
        try {
            // Keys stay sorted by name; a superclass field that shares a subclass field's name is
            // visited later and replaces its entry.
            Map map = new TreeMap();
            Field[] fields = null;
            Class clz = object.getClass();
            do {
                fields = clz.getDeclaredFields();
                if (clz.equals(Object.class)) {
                    break;
                }
                if (fields == null || fields.length <= 0) {
                    clz = clz.getSuperclass();
                    continue;
                }
                for (Field field : fields) {
                    Object value = null;
                    // Static fields and the outer-instance reference this$0 are skipped, and null
                    // field values are left out of the map.
                    if (null == field || "this$0".equals(field.getName()) || Modifier.isStatic(field.getModifiers())) {
                        value = null;
                    } else {
                        // 处理private的类变量
                        boolean accessibleFlag = field.isAccessible();
                        field.setAccessible(true);
                        Object fieldVal = field.get(object);
                        if (fieldVal != null) {
                            field.setAccessible(accessibleFlag);
                            value = JsonSerializer.toSerializable(fieldVal);
                        }
                    }
                    if (value != null)
                        map.put(field.getName(), value);
                }
                clz = clz.getSuperclass();
            }while (true);
            return map;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public Object a(Object object, Type target) {
        try {
            // Any input class other than org.json.alipay.b gives null.
            if (!object.getClass().equals(b.class)) {
                return null;
            }
            b map = (b)object;
            // The target must be a plain Class; a parameterized Type fails this cast.
            Class clz = (Class)target;
            Field[] fields = null;
            Object convertObject = clz.newInstance();
            do {
                fields = clz.getDeclaredFields();
                if (clz.equals(Object.class)) {
                    break;
                }
                if (fields == null || fields.length <= 0) {
                    clz = clz.getSuperclass();
                    continue;
                }
                for (Field field : fields) {
                    Object value = null;
                    String key = field.getName();
                    Type type = field.getGenericType();
                    if (map.b(key)) {
                        value = map.a(key);
                        field.setAccessible(true);
                        // Passing the field's generic type lets a field such as List<String> reach
                        // CollectionConverter with its type argument.
                        field.set(convertObject, JsonParser.convertValue(value, type));
                    }
                }
                clz = clz.getSuperclass();
            } while (true);
            return convertObject;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // 不声明地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic casts are erased at runtime, so the throwable is thrown as it is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
