package ms.bz.bd.c.monitor;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class ProviderCursorFetcher {

    public final Context context;

    public ProviderCursorFetcher(Context context) {
        this.context = context;
    }

    /**
     * Returns null for a null or closed cursor. Each column is found by a name from
     * Dispatcher.call, and only an index of 1 or more is read, so a missing column (-1) or one at
     * index 0 is skipped.
     */
    public final String parseCursorValue(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        
        if (cursor.isClosed()) {
            return null;
        }

        // The result of moveToFirst is not checked. On an empty cursor a following read throws,
        // and queryProvider's catch then skips the callback.
        cursor.moveToFirst();
        
        String value = null;
        int valueIndex = cursor.getColumnIndex((String) Dispatcher.call(16777217, 0, 0L, "", new byte[]{}));
        if (valueIndex > 0) {
            value = cursor.getString(valueIndex);
        }

        int intIndex = cursor.getColumnIndex((String) Dispatcher.call(16777217, 0, 0L, "", new byte[]{}));
        if (intIndex > 0) {
            cursor.getInt(intIndex);
        }

        int longIndex = cursor.getColumnIndex((String) Dispatcher.call(16777217, 0, 0L, "", new byte[]{}));
        if (longIndex > 0) {
            cursor.getLong(longIndex);
        }

        return value;
    }

    public void queryProvider(VendorIdFetcher.IdCallback callback) {
        try {
            // The lookup's result is unused; a missing package just falls through to the query.
            context.getPackageManager().getPackageInfo((String) Dispatcher.call(16777217, 0, 0L, "", new byte[]{}), 0);
        } catch (Exception e) {
        }

        Uri uri = Uri.parse((String) Dispatcher.call(16777217, 0, 0L, "", new byte[]{}));
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        
        try {
            cursor = resolver.query(uri, null, null, 
                    new String[]{(String) Dispatcher.call(16777217, 0, 0L, "", new byte[]{})}, null);
            String id = parseCursorValue(cursor);
            
            // If the query or parse throws, the catch swallows it and the callback is never
            // invoked. A null id is still passed on.
            if (callback != null) {
                callback.onResult(id);
            }
        } catch (Throwable th) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
