/*
 * Handler that sends an app-local broadcast using the context held by PglContext, with str as the
 * action and object as a flat String array of alternating extra keys and values.
 */
package ms.bz.bd.c.monitor;

import android.content.Context;
import android.content.Intent;

final class BroadcastSender extends HandlerRegistry.Handler {
    public BroadcastSender() {
    }

    @Override
    public Object process(int size, long arg, String str, Object object) {
        Context context = PglContext.getInstance().getContext();
        String[] strArr = (String[]) object;
        // Nothing is sent if the context, action or array is null, or if the array has an odd
        // length, because entries are read in pairs; {"a","1","b"} is dropped. Null is always
        // returned.
        if (!(context == null || str == null || strArr == null || strArr.length % 2 != 0)) {
            Intent intent = new Intent(str);
            // Limiting the intent to this app's own package keeps receivers in other apps from
            // getting it.
            intent.setPackage(context.getPackageName());
            for (int i = 0; i < strArr.length; i += 2) {
                intent.putExtra(strArr[i], strArr[i + 1]);
            }
            context.sendBroadcast(intent);
        }
        return null;
    }
}
