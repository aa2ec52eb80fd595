/*
 * Loads a class whose name comes from ResourceStrings, creates an instance with its no-arg
 * constructor, and calls a declared no-arg boolean method on it. It returns a ResourceStrings
 * value when that method yields true. It returns null when the method yields false or when any
 * step throws.
 */
package ms.bz.bd.c.monitor;

import java.lang.reflect.Method;

final class ReflectiveCheck extends HandlerRegistry.Handler {
    @Override
    public Object process(int type, long param, String str, Object data) {
        String flag = null;
        try {
            String className = ResourceStrings.get(16777217, 0, 0, "", new byte[]{});
            Class<?> clazz = Class.forName(className);
            String methodName = ResourceStrings.get(16777217, 0, 0, "", new byte[]{});
            Method method = clazz.getDeclaredMethod(methodName);
            method.setAccessible(true);
            Object instance = clazz.newInstance();
            boolean result = instance == null ? false : (Boolean) method.invoke(instance);

            if (result) {
                flag = ResourceStrings.get(16777217, 0, 0, "", new byte[]{});
            }
            return flag;
        } catch (Throwable ex) {
            ResourceStrings.get(16777217, 0, 0, "", new byte[]{});
            return null;
        }
    }
}
