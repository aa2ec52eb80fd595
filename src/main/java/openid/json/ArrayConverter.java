/*
 * Turns Java arrays, primitive arrays included, into lists of serializable values, and turns an
 * org.json.alipay.a instance back into a typed array. Each element goes through JsonSerializer or
 * JsonParser.
 */
package openid.json;

import com.alipay.sdk.m.e.i;
import com.alipay.sdk.m.e.j;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.alipay.a;

/**
 * <code>Array</code>类型转换器，支持object类型数组以及普通基础类型的数组，
 */
public final class ArrayConverter implements i, j {
    public boolean a(Class target) {
        return target.isArray() ? true : false;
    }

    public Object a(Object object) {
        List newList = new ArrayList();
        for(int i=0; i<Array.getLength(object);++i){
            // Array.get boxes primitive elements, so an int[] holding 1 and 2 becomes a list of
            // Integer 1 and 2.
            newList.add(JsonSerializer.toSerializable(Array.get(object, i)));
        }
        return newList;
    }

    public Object a(Object object, Type target) {
        // Inputs of any other class give null, so JsonParser moves on to the next converter.
        if (!object.getClass().equals(a.class))
            return null;

        a arr = (a)object;
        if (target instanceof GenericArrayType)
            throw new IllegalArgumentException("Does not support generic array!");
        
        // target是普通的Array的情况
        Class componentType = ((Class)target).getComponentType();
        Object result = Array.newInstance(componentType, arr.a());

        for (int i = 0; i < arr.a(); i++)
            Array.set(result, i, JsonParser.convertValue(arr.a(i), componentType));
        return result;
    }
}
