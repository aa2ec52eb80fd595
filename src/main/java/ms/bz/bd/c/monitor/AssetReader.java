package ms.bz.bd.c.monitor;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

// Reads the text of the SDK's asset (its name is a hidden string).
final class AssetReader {
    static String read(Context context) throws IOException {
        InputStream in = context.getAssets().open(ResourceStrings.get(16777217, 0, 0L, "", new byte[]{}));
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            StreamUtils.copy(in, out);
            return out.toString();
        } finally {
            StreamUtils.closeQuietly(in);
        }
    }
}
