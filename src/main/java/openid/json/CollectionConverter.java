/*
 * Serializes any Collection to an ArrayList in iteration order, and parses an org.json.alipay.a
 * instance into a collection of the declared type. createCollection picks the concrete container
 * from the raw class. Each element is then converted to the single type argument, so parsing needs
 * a parameterized target such as List<String>.
 */
package openid.json;

import openid.reflect.TypeUtils;

import com.alipay.sdk.m.e.i;
import com.alipay.sdk.m.e.j;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.TreeSet;

import org.json.alipay.a;

/**
 * <code>Collection</code>类型转换器，输出时转化成数组
 */
public final class CollectionConverter implements i, j {
    public boolean a(Class target) {
        if (Collection.class.isAssignableFrom(target)) {
            return true;
        }
        return false;
    }

    /**
     * 按集合的迭代顺序序列化为列表
     */
    public Object a(Object object) {
       List newList = new ArrayList();
       Collection collection = (Collection)object;
       for(Object object_in : collection){
           newList.add(JsonSerializer.toSerializable(object_in));
       }
       return newList;
    }
    
    public Object a(Object object, Type target) {
        if (!object.getClass().equals(a.class))
            return null;

        Class valueType = TypeUtils.toRawClass(target);

        a jsonArr = (a)object;
        // The container is built before the type check, so a target without type arguments still
        // fails below with IllegalArgumentException.
        Collection container = createCollection(valueType, target);

        if (target instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) target;
            Type[] actualTypes = parameterizedType.getActualTypeArguments();
            // Only the first type argument is used; for List<Integer> every element is converted
            // to Integer.
            target = actualTypes[0];
        } else {
            throw new IllegalArgumentException("Does not support the implement for generics.");
        }

        for (int i = 0; i < jsonArr.a(); i++) {
            Object value = jsonArr.a(i);
            container.add(JsonParser.convertValue(value, target));
        }
        return container;
    }
    
    /**
     * 根据collection的type，构造相应的容器
     * Collection, Set使用HashSet
     * List 使用ArrayList
     * 其他的使用newInstance
     */
    public static Collection createCollection(Class target, Type type) {
        Collection collection = null;
        // Checked first because AbstractCollection is assignable from HashSet and would otherwise
        // get a HashSet.
        if (target == AbstractCollection.class) {
            collection = new ArrayList();
        }
        else if (target.isAssignableFrom(HashSet.class)) {
            collection = new HashSet();
        }
        else if (target.isAssignableFrom(LinkedHashSet.class)) {
            collection = new LinkedHashSet();
        }
        else if (target.isAssignableFrom(TreeSet.class)) {
            collection = new TreeSet();
        }
        else if (target.isAssignableFrom(ArrayList.class)) {
            collection = new ArrayList();
        }
        else if (target.isAssignableFrom(EnumSet .class)) {
            Class value = Object.class;
            // EnumSet.noneOf needs the enum element class, which is taken from the first type
            // argument.
            if (type instanceof ParameterizedType) {
                ParameterizedType parameterizedType = (ParameterizedType) type;
                Type[] actualTypes = parameterizedType.getActualTypeArguments();
                value = (Class) actualTypes[0];
            }
            collection = EnumSet.noneOf(value);
        }
        else {
            try {
                // Any other class needs a public no-argument constructor; any failure becomes
                // IllegalArgumentException naming the class.
                collection = (Collection) target.newInstance();
            }
            catch (Exception e) {
                throw new IllegalArgumentException("create instane error, class " + target.getName());
            }
        }

        return collection;
    }
}
