package ms.bz.bd.c.monitor;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

// Reads the vendor id from the vendor's content provider (its address is a hidden string).
final class ProviderIdFetcher {
    final Context context;

    ProviderIdFetcher(Context context) {
        this.context = context;
    }

    String fetchValue() {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(Uri.parse((String) Dispatcher.call(16777217, 0, 0L, "", new byte[]{})), null, null, null, null);
            return new ProviderCursorFetcher(context).parseCursorValue(cursor);
        } catch (Throwable th) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
