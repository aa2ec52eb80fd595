package ms.bz.bd.c.monitor;

import java.lang.reflect.Method;

// 内部逻辑: 反射调用无参静态方法并返回其Long结果
// 依赖: HandlerRegistry框架，反射机制
final class LongMethodInvoker extends HandlerRegistry.Handler {
    public LongMethodInvoker() {}

    @Override
    public Object process(int code, long number, String text, Object extra) {
        try {
            // 方法: 获取目标类
            // 依赖: Class.forName反射加载类
            Class<?> targetClass = Class.forName((String) Bridge.call(16777217, 0, 0L, "", new byte[]{}));
            // 方法: 获取无参方法
            // 依赖: Class.getMethod反射获取方法
            Method method = targetClass.getMethod((String) Bridge.call(16777217, 0, 0L, "", new byte[]{}));
            // 方法: 调用静态方法
            // 依赖: Method.invoke反射调用
            if (method != null) {
                return (Long) method.invoke((Object) null);
            }
        } catch (Throwable e) {
            // 出错时直接返回null
        }
        return null;
    }
}
