/*
 * Puts file operations behind a runtime permission check, then dispatches by type code to one of
 * three abstract operations. beforeStr is passed as the first argument, and the rest is unpacked
 * from an Object array. If a permission is not granted, or checking it throws, handle returns null
 * before any dispatch. Unknown type codes go on to the superclass handle.
 */
package ms.bz.bd.c.monitor;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONException;

public abstract class FileHandlerBase extends HandlerRegistry.Handler {
    @Override
    public Object handle(int type, int param, long size, String beforeStr, Object obj) throws PackageManager.NameNotFoundException, IOException, ClassNotFoundException, JSONException {
        // The permission list holds a single name taken from ResourceStrings, and the loop returns
        // at the first entry that is not granted.
        String[] permissions = new String[]{ResourceStrings.get(0x1000001, 0, 0, "", new byte[]{})};
        for (String permission : permissions) {
            try {
                Context context = PglContext.getInstance().getContext();
                int result = context.checkPermission(
                    permission, android.os.Process.myPid(), android.os.Process.myUid());
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return null;
                }
            } catch (Throwable t) {
                return null;
            }
        }
        switch (type) {
            case 0x30001:
                // For 0x30001, obj is an Object array holding a byte array followed by two
                // strings; 0x30002 and 0x30003 each unpack two strings.
                Object[] params = (Object[]) obj;
                return saveBytes(beforeStr, (byte[]) params[0],
                        (String) params[1], (String) params[2]);
            case 0x30002:
                Object[] params2 = (Object[]) obj;
                return copyAsset(beforeStr, (String) params2[0],
                        (String) params2[1]);
            case 0x30003:
                Object[] params3 = (Object[]) obj;
                return checkFile(beforeStr, (String) params3[0],
                        (String) params3[1]);
            default:
                return super.handle(type, param, size, beforeStr, obj);
        }
    }

    public abstract Object[] saveBytes(String path, byte[] data, String name, String type);

    public abstract Object[] copyAsset(String assetPath, String destPath, String name);

    public abstract Object[] checkFile(String path, String name, String mode);

    /**
     * Tolerates null and swallows an IOException, so callers can close streams in finally blocks
     * without that failure replacing the outcome.
     */
    public void closeQuietly(InputStream is) {
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                ResourceStrings.get(0x1000001, 0, 0, "", new byte[]{});
            }
        }
    }

    public void closeQuietly(OutputStream os) {
        if (os != null) {
            try {
                os.close();
            } catch (IOException e) {
                ResourceStrings.get(0x1000001, 0, 0, "", new byte[]{});
            }
        }
    }
}
