// Stand-in for the OAID library's (Android_CN_OAID) OAID lookup, under the name the code uses: only the called members.
// The host has no vendor OAID service, so the lookup answers with an error, as the library does on such devices.
package deviceid;

import android.content.Context;

import com.github.gzuliyujiang.oaid.IGetter;

public final class OaidLoader {
    private OaidLoader() {
    }

    public static void getOaid(Context context, IGetter getter) {
        getter.onOAIDGetError(new UnsupportedOperationException("OAID not supported on this device"));
    }
}
