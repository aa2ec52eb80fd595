package ms.bz.bd.c.monitor;

import android.content.Context;

import java.lang.reflect.Method;

// 内部逻辑: 反射加载类并调用其以Context为参数的方法
// 依赖: Java反射API，Android Context
public class ReflectiveLoader {
    public final Context context;
    public Class<?> clazz;
    public Object instance;
    public Method method;

    // 方法: 构造函数初始化反射对象
    // 依赖: Class.forName加载类，newInstance实例化对象
    public ReflectiveLoader(Context context) {
        this.context = context;
        try {
            // 方法: 加载目标类
            // 依赖: 类名由Bridge.call提供
            clazz = Class.forName((String) Bridge.call(16777217, 0, 0L, "", new byte[]{}));
            // 方法: 创建类实例
            // 依赖: newInstance调用默认构造函数
            instance = clazz.newInstance();
        } catch (Exception e) {
            // 错误忽略
        }
        try {
            // 方法: 获取目标方法
            // 依赖: getMethod反射获取方法，参数类型为Context
            method = clazz.getMethod((String) Bridge.call(16777217, 0, 0L, "", new byte[]{}),
                    Context.class);
        } catch (Exception e) {
            // 错误忽略
        }
    }

    // 方法: 执行反射调用
    // 依赖: Method.invoke调用方法
    public String fetchString() {
        Context ctx = context;
        Method m = method;
        Object obj = instance;
        if (obj != null && m != null) {
            try {
                return (String) m.invoke(obj, ctx);
            } catch (Exception e) {
                // 错误忽略
            }
        }
        return null;
    }
}
