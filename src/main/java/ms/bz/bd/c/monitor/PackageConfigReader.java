/*
 * Builds a key string from the value that SourceDirReader.readSigningBlockValues returns for ID
 * 0x71777777, given the installed APK path. If that value is a non-empty JSON text, two optString
 * fields are joined around a ResourceStrings value. If the result is still empty, another
 * ResourceStrings value is returned instead.
 */
package ms.bz.bd.c.monitor;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class PackageConfigReader extends HandlerRegistry.Handler {
  @Override
  public Object process(int type, long param, String str, Object data) throws PackageManager.NameNotFoundException, JSONException {
    Context context = PglContext.getInstance().getContext();
    ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
    // sourceDir is preferred, and publicSourceDir is used only when sourceDir is null.
    String apkPath =
        applicationInfo.sourceDir == null ? applicationInfo.publicSourceDir : applicationInfo.sourceDir;
    Map<Integer, Object> config = SourceDirReader.readSigningBlockValues(apkPath);
    String json = "";
    if (config != null && config.containsKey(0x71777777)) {
      json = (String) config.get(0x71777777);
    }
    String ak = "";
    if (json != null && json.length() > 0) {
      JSONObject json2 = new JSONObject(json);
      ak = json2.optString(ResourceStrings.get(0x1000001, 0, 0, "", new byte[]{}), "");
      ak += ResourceStrings.get(0x1000001, 0, 0, "", new byte[]{});
      ak += json2.optString(ResourceStrings.get(0x1000001, 0, 0, "", new byte[]{}), "");
    }
    if (ak.length() == 0) {
      ak = ResourceStrings.get(0x1000001, 0, 0, "", new byte[]{});
    }
    return ak;
  }
}
