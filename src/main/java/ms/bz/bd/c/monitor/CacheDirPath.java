/*
 * Returns the absolute path of a subdirectory under a root from the plugin helper, creating it
 * with mkdirs when missing; the path is returned even if creation failed, and all process
 * arguments are ignored.
 */
package ms.bz.bd.c.monitor;

import android.content.Context;

import java.io.File;

// 内部逻辑: 获取目录路径，目录不存在时先创建
// 依赖: HandlerRegistry框架，Android Context和File类
final class CacheDirPath extends HandlerRegistry.Handler {
    public CacheDirPath() {}

    @Override
    public Object process(int code, long number, String text, Object extra) {
        Context context = PglContext.getInstance().getContext();
        // 方法: 在根目录下拼接子目录
        // 依赖: com.bytedance.sdk.openadsdk.api.plugin.c.b方法获取根目录
        File dir = new File(com.bytedance.sdk.openadsdk.api.plugin.c.b(context), (String) Bridge.call(16777217, 0, 0L, "", new byte[]{}));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
