package ms.bz.bd.c.monitor;

import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

final class StackMethodProvider extends HandlerRegistry.Handler {
    
    public StackMethodProvider() {
    }

    @Override
    public Object process(int key, long index, String param3, Object param4) throws ClassNotFoundException {
        Throwable throwable = ThrowableHolder.getInstance().getThrowable();
        if (throwable == null) {
            return null;
        }
        
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        // Indices 1 to 3 are read, so at least 4 frames are needed; frame 0 is skipped. The result
        // is null when no throwable is held or the trace is shorter.
        if (stackTrace.length < 4) {
            return null;
        }
        
        List<Method> result = new ArrayList<>();
        for (int i = 1; i < 4; i++) {
            if (stackTrace[i] != null && !TextUtils.isEmpty(stackTrace[i].getClassName())) {
                // A ClassNotFoundException is not caught and propagates out of process.
                Class<?> clazz = Class.forName(stackTrace[i].getClassName());
                ThrowableHolder.getInstance();
                String methodName = stackTrace[i].getMethodName();
                // Declared methods of the frame's class that carry the frame's method name
                List<Method> methods = new ArrayList<>();
                if (!TextUtils.isEmpty(methodName)) {
                    // Matching is by name only, so overloads all count. For example, a frame in
                    // foo whose class declares foo(int) and foo(String) adds 2 Methods. A method
                    // that the class only inherits is not found by getDeclaredMethods.
                    for (Method method : clazz.getDeclaredMethods()) {
                        if (method != null && method.getName().equals(methodName)) {
                            methods.add(method);
                        }
                    }
                }
                result.addAll(methods);
            }
        }
        return result;
    }
}
