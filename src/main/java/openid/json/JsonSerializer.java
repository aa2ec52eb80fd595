/*
 * Turns Java objects into JSON text in two steps. toSerializable runs an ordered list of
 * serializers to reduce a value to simple types, lists and maps. toJsonString then wraps that in
 * org.json.alipay.a or b and calls toString. Serializers call toSerializable again for nested
 * values.
 */
package openid.json;

import openid.reflect.TypeUtils;

import com.alipay.sdk.m.e.j;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.alipay.a;
import org.json.alipay.b;

/**
 * <pre>
 * JSON序列化Serializer.支持序列化的类型为:<br>
 * 1.基础类型:{@link Integer},{@link Float},{@link Double},{@link String},{@link Boolean},
 * {@link Byte},{@link Character},{@link Short},{@link Long}以及java的Primitive基本类型<br>
 * 2.集合类型:List,Set,Stack,Map,Enum,Array,Queue等实现两个接口的模块<br>
 * 3.数据类型:逐个遍历自己后输出信息<br>
 * 
 * </pre>
 */
public abstract class JsonSerializer {

	public static List       serializers           = new ArrayList();

    static {
    	// SetConverter is absent because it only parses; sets serialize through
    	// CollectionConverter. ObjectConverter accepts every class, so it stays last.
    	serializers.add(new PrimitiveConverter());
        serializers.add(new EnumConverter());
        serializers.add(new DateConverter());
        serializers.add(new MapConverter());
        serializers.add(new CollectionConverter());
        serializers.add(new ArrayConverter());
        serializers.add(new ObjectConverter());
    }

	/**
	 * 将object转换为json字符窜.
	 * 
	 * @param object 待转换对象
	 * @return 待转换的json字符串
	 */
	public static String toJsonString(Object object)  {
		if (object == null) 
			return null;
		
		// 先转序列化格式
		Object serializableObject = toSerializable(object);
		
		// A simple value is passed to b.d as its toString() text.
		if(TypeUtils.isSimpleType(serializableObject.getClass())){
			// 基本类型，返回编码后的字符串
			return b.d(serializableObject.toString());
		}
		// 判断是list还是map
		else if((Collection.class.isAssignableFrom(serializableObject.getClass()))){
			// The cast to List holds because the Collection and Array serializers build
			// ArrayLists.
			List list = (List)serializableObject;
		    a jsonArray = new a(list);
            return jsonArray.toString();
		}
		else if((Map.class.isAssignableFrom(serializableObject.getClass()))){
			Map map = (Map)serializableObject;
			b jsonObject = new b(map);
			return  jsonObject.toString();
		}
		else {
		    throw new IllegalArgumentException("Unsupported Class : " + serializableObject.getClass());
        }
	}

	/**
	 * 将object转换为可序列化对象.
	 * 
	 * @param object 待转换对象
	 * @return 可序列化数据
	 */
	public static Object toSerializable(Object object) {
		if (object == null) {
			return null;
		}

		Iterator iterator = serializers.iterator();
		while (iterator.hasNext()) {
			j serializer = (j) iterator.next();
			// The first serializer that accepts the runtime class and returns non-null wins; an
			// Integer stops at PrimitiveConverter and comes back unchanged.
			if (serializer.a(object.getClass())) {
				Object result = serializer.a(object);
				if (result != null)
					return result;
			}
		}
        throw new IllegalArgumentException("Unsupported Class : " + object.getClass());
	}
}
