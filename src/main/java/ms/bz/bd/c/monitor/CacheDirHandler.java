package ms.bz.bd.c.monitor;

import android.content.Context;

import java.io.File;

/**
 * Resolves a subdirectory, named by the string pblk.a returns, under a base directory derived from
 * the shared context. It creates the subdirectory with mkdirs when it is missing and returns its
 * absolute path whether or not mkdirs succeeds.
 */
final class CacheDirHandler extends HandlerRegistry.Handler {
    public CacheDirHandler() {
    }

    @Override // ms.bz.bd.c.Pgl.HandlerRegistry.Handler
    public Object process(int arg, long value, String text, Object payload) {
        Context context = PglContext.getInstance().getContext();
        File file = new File(com.bytedance.sdk.openadsdk.api.plugin.c.b(context), (String) pblk.a(16777217, 0, 0L, "", new byte[0]));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }
}
