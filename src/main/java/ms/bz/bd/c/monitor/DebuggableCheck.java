/*
 * Reports whether the app carries the debuggable flag, returning false when there is no context or
 * on any error.
 */
package ms.bz.bd.c.monitor;

import android.content.Context;

// 内部逻辑: 检查应用是否带有调试标志
// 依赖: HandlerRegistry框架，Android ApplicationInfo标志
final class DebuggableCheck extends HandlerRegistry.Handler {
    public DebuggableCheck() {}

    @Override
    public Object process(int code, long number, String text, Object extra) {
        Object result = Boolean.FALSE;
        try {
            Context context = PglContext.getInstance().getContext();
            // 方法: 检查调试标志
            // 依赖: ApplicationInfo.flags检查调试权限
            if (context != null) {
                // The mask 2 is ApplicationInfo.FLAG_DEBUGGABLE; a null ApplicationInfo gives
                // false.
                result = context.getApplicationInfo() != null && (context.getApplicationInfo().flags & 2) != 0;
            }
        } catch (Throwable e) {
            result = Boolean.FALSE;
        }
        return result;
    }
}
