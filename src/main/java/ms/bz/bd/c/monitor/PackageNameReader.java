/*
 * Returns the app's package name, and an empty string rather than null when no context is
 * available.
 */
package ms.bz.bd.c.monitor;

import android.content.Context;

// 内部逻辑: 获取包名
// 依赖: HandlerRegistry框架，Android Context
final class PackageNameReader extends HandlerRegistry.Handler {
    public PackageNameReader() {}

    @Override
    public Object process(int code, long number, String text, Object extra) {
        // 方法: 获取包名，无Context时返回空字符串
        // 依赖: Context.getPackageName
        Context context = PglContext.getInstance().getContext();
        return context != null ? context.getPackageName() : "";
    }
}
