/*
 * Finds every top-level asset whose name ends with the given suffix and copies each one into a new
 * temporary file. It returns the paths of the copies that received at least one byte. The suffix
 * first gets a ResourceStrings value put in front of it, unless it already starts with that value.
 */
package ms.bz.bd.c.monitor;

import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

final class AssetExtractor extends HandlerRegistry.Handler {
  @Override
  public Object process(int type, long param, String str, Object data) throws IOException {
    AssetManager am = PglContext.getInstance().getContext().getAssets();
    // 处理前缀
    if (!str.startsWith(ResourceStrings.get(0x1000001, 0, 0, "", new byte[]{}))) {
      str = ResourceStrings.get(0x1000001, 0, 0, "", new byte[]{}) + str;
    }
    String[] names = am.list("");
    ArrayList<String> fileNames = new ArrayList<>();
    for (int i = 0; i < names.length; i++) {
      String name = names[i];
      if (name.endsWith(str)) {
        // 找到匹配的文件名
        // 将它复制到临时文件里，并获取路径
        String path =
            File.createTempFile(ResourceStrings.get(0x1000001, 0, 0, "", new byte[]{}), "")
                .getAbsolutePath();
        InputStream is = null;
        FileOutputStream fos = null;
        try {
          is = am.open(name);
          fos = new FileOutputStream(path);
          long len = StreamUtils.copy(is, fos);
          if (len > 0) {
            fileNames.add(path);
          }
        } catch (IOException e) {
          e.printStackTrace();
        } finally {
          StreamUtils.closeQuietly(is);
          StreamUtils.closeQuietly(fos);
        }
      }
    }
    return fileNames.toArray(new String[0]);
  }
}
