/*
 * Parses an org.json.alipay.a instance into a HashSet, whatever Set subtype is requested, and is
 * registered only for parsing. Elements convert to the first type argument, or to Object when the
 * target has no type arguments. Values that are equal after conversion collapse into one entry.
 */
package openid.json;

import com.alipay.sdk.m.e.i;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.json.alipay.a;

/**
 * <code>Set</code>类型转换器，只支持将JSON数组解析为{@link HashSet}
 * <p>
 * set类型的对象不在此处序列化
 * 
 */
public final class SetConverter implements i {

    public Object a(Object object, Type target) {
        // Other input classes give null, so JsonParser tries the next converter.
        if (!object.getClass().equals(a.class))
            return null;

        a jsonArr = (a)object;
        Collection container = new HashSet();

        if (target instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) target;
            Type[] actualTypes = parameterizedType.getActualTypeArguments();
            target = actualTypes[0];
        } else {
        	target = Object.class;
        }

        for (int i = 0; i < jsonArr.a(); i++) {
            Object value = jsonArr.a(i);
            container.add(JsonParser.convertValue(value, target));
        }
        return container;
    }

	public boolean a(Class target) {
		if (Set.class.isAssignableFrom(target)) {
				return true;
		}
		return false;
	}
}
