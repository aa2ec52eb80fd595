package ms.bz.bd.c.monitor;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.BaseBundle;

public class ProviderBundleFetcher {

    public final Context context;

    public ProviderBundleFetcher(Context context) {
        this.context = context;
    }

    public String queryBundleValue() {
        Uri uri = Uri.parse((String) Dispatcher.call(16777217, 0, 0L, "", new byte[]{}));
        ContentResolver resolver = context.getContentResolver();
        
        try {
            ContentProviderClient client = resolver.acquireContentProviderClient(uri);
            // The client is closed before the reply is read. If acquireContentProviderClient
            // returned null, this line throws, and the catch turns that into a null result.
            BaseBundle response = client.call((String) Dispatcher.call(16777217, 0, 0L, "", new byte[]{}), null, null);
            client.close();
            
            // A reply without the status key defaults to -1 and fails like any nonzero status. For
            // example, status 3 reads the error string, discards it, and returns null.
            int status = response.getInt((String) Dispatcher.call(16777217, 0, 0L, "", new byte[]{}), -1);
            if (status != 0) {
                response.getString((String) Dispatcher.call(16777217, 0, 0L, "", new byte[]{}));
                return null;
            }
            
            String value = response.getString((String) Dispatcher.call(16777217, 0, 0L, "", new byte[]{}));
            return value;
        } catch (Exception e) {
            return null;
        }
    }
}
