package ms.bz.bd.c.monitor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

// Files the native side asks for: each answer is {done, absolute path} or {exists, length}.
final class FileHandler extends FileHandlerBase {
    @Override
    public Object[] saveBytes(String path, byte[] data, String name, String type) {
        File file = new File(path, name);
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
            return new Object[]{Boolean.TRUE, file.getAbsolutePath()};
        } catch (Throwable th) {
            return new Object[]{Boolean.FALSE, file.getAbsolutePath()};
        } finally {
            closeQuietly(out);
        }
    }

    @Override
    public Object[] copyAsset(String assetPath, String destPath, String name) {
        File file = new File(destPath, name);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = PglContext.getInstance().getContext().getAssets().open(assetPath);
            out = new FileOutputStream(file);
            StreamUtils.copy(in, out);
            return new Object[]{Boolean.TRUE, file.getAbsolutePath()};
        } catch (Throwable th) {
            return new Object[]{Boolean.FALSE, file.getAbsolutePath()};
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    @Override
    public Object[] checkFile(String path, String name, String mode) {
        File file = new File(path, name);
        return new Object[]{file.exists(), file.length()};
    }
}
