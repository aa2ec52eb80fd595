/*
 * Reflection helpers for the JSON converters: reducing a Type to the Class used to look up a
 * converter, and deciding which classes count as simple values that pass through unconverted.
 */
package openid.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class TypeUtils {

    /**
     * 从一个type抽取调用的class，type的数据为：
     * Class : String.class
     * ParameterizedType : List<String>.class
     */
    public static Class toRawClass(Type type){
    	// Unwraps parameterized types until a Class remains, so List<String> yields List.class;
    	// wildcards, type variables and generic array types throw IllegalArgumentException.
    	for (;;) {
    		if(type instanceof Class)
    			return (Class)type;
    		 if(type instanceof ParameterizedType)
    			 type = ((ParameterizedType)type).getRawType();
    		 else {
    			 throw new IllegalArgumentException("TODO");
			}
    	}
    }

    /**
     * 判断class是否为简单类型
     *
     */
    public static boolean isSimpleType(Class clz){
        // isPrimitive also covers void.class; with the checks below, primitives, String and the
        // nine wrapper classes including Void count as simple.
        if(clz.isPrimitive())
            return true;
        if(clz.equals(String.class)) 
            return true;
        if(clz.equals(Integer.class)) {
            return true;
        }
        if(clz.equals(Long.class)) {
            return true;
        }
        if(clz.equals(Double.class)) {
            return true;
        }
        if(clz.equals(Float.class)) {
            return true;
        }
        if(clz.equals(Boolean.class)) {
            return true;
        }
        if(clz.equals(Short.class)) {
            return true;
        }
        if(clz.equals(Character.class)) {
            return true;
        }
        if(clz.equals(Byte.class)) {
            return true;
        }
        if(clz.equals(Void.class)) {
            return true;
        }
        return false;
    }
}
