/*
 * Turns JSON text, or values already parsed, into objects of a requested Type by trying an ordered
 * list of converters. parseJson chooses the input form from the first and last characters.
 * convertValue then offers the type's raw class to each converter in turn, and converters call
 * back into it for nested values.
 */
package openid.json;

import openid.reflect.TypeUtils;

import com.alipay.sdk.m.e.i;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.alipay.a;
import org.json.alipay.b;

/**
 * JSON解析Serializer.支持基本格式为:<br>
 * 1.基础类型:{@link Integer},{@link Float},{@link Double},{@link String},{@link Boolean},
 * {@link Byte},{@link Character},{@link Short},{@link Long}以及java的Primitive基本类型<br>
 * 2.集合类型:List,Set,Stack,Map,Enum,Array,Queue等实现两个接口的模块<br>
 * 3.数据类型:逐个遍历自己后解析信息<br>
 * 
 */
public abstract class JsonParser {

    public static List converters = new ArrayList();

    static {
        // Order matters: SetConverter comes before CollectionConverter so Set targets become
        // HashSets, and ObjectConverter accepts every class and so must stay last.
        converters.add(new PrimitiveConverter());
        converters.add(new EnumConverter());
        converters.add(new DateConverter());
        converters.add(new MapConverter());
        converters.add(new SetConverter());
        converters.add(new CollectionConverter());
        converters.add(new ArrayConverter());
        converters.add(new ObjectConverter());
    }

    public static final Object parseJson(String json, Type type) {
        // Null or empty text gives null; text of only spaces trims to an empty string that is
        // converted as plain text.
        if (json == null || json.length() == 0) 
            return null;

        json = json.trim();
        if (json.startsWith("[") && json.endsWith("]")) {
            return convertValue(new a(json), type);
        } else if (json.startsWith("{") && json.endsWith("}")) {
            return convertValue(new b(json), type);
        } else {
            return convertValue(json, type);
        }
    }

    @SuppressWarnings("unchecked")
    public static final Object convertValue(Object object, Type type) {
        Iterator iterator = converters.iterator();
        while (iterator.hasNext()) {
            i converter = (i) iterator.next();
            if (converter.a(TypeUtils.toRawClass(type))) {
                // A null result means this converter declined the input, so the search goes on;
                // null is returned when none succeeds.
                Object result = converter.a(object, type);
                if (result != null)
                    return result;
            }
        }
        return null;
    }
}
