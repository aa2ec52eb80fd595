// Stand-in for the payment SDK's terminal-id store: saveTid keeps the tid and its key in SharedPreferences.
package tid;

import android.content.Context;

public final class TidManager {
    private final Context context;

    private TidManager(Context context) {
        this.context = context;
    }

    public static TidManager getInstance(Context context) {
        return new TidManager(context);
    }

    public void saveTid(String tid, String key) {
        context.getSharedPreferences("alipay_tid", Context.MODE_PRIVATE).edit().putString("tid", tid).putString("key", key).apply();
    }
}
