/*
 * Handler that returns the filesystem path of this app's installed APK, using the context held by
 * PglContext; it ignores all of its arguments.
 */
package ms.bz.bd.c.monitor;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

final class ApkPathProvider extends HandlerRegistry.Handler {
    public ApkPathProvider() {
    }
    
    @Override
    public Object process(int key, long index, String param3, Object param4) throws PackageManager.NameNotFoundException {
        PglContext sdkManager = PglContext.getInstance();
        Context context = sdkManager.getContext();
        PackageManager pkgManager = context.getPackageManager();
        // Flags 0 asks for no extra data; a NameNotFoundException is not caught here and
        // propagates to whoever called process. The result is sourceDir, or publicSourceDir when
        // sourceDir is null.
        ApplicationInfo appInfo = pkgManager.getApplicationInfo(context.getPackageName(), 0);
        String apkPath = appInfo.sourceDir;
        return apkPath == null ? appInfo.publicSourceDir : apkPath;
    }
}
