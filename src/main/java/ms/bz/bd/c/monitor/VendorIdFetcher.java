package ms.bz.bd.c.monitor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

public class VendorIdFetcher {

    /**
     * May be null; each fetcher shown here checks for null before calling onResult.
     */
    public final IdCallback callback;

    public VendorIdFetcher(IdCallback callback) {
        this.callback = callback;
    }

    public void fetchDeviceId(Context context) {
        String id = null;
        String manufacturer = Build.MANUFACTURER;

        // Every test compares a Dispatcher string with the upper-cased manufacturer,
        // case-sensitively. Branches are tried in order and the first match wins; calling
        // toUpperCase twice gives the same result as calling it once.
        if (((String) Dispatcher.call(16777217, 0, 0L, "", new byte[]{})).equals(manufacturer.toUpperCase().toUpperCase()) ||
                ((String) Dispatcher.call(16777217, 0, 0L, "", new byte[]{})).equals(manufacturer.toUpperCase().toUpperCase()) ||
                ((String) Dispatcher.call(16777217, 0, 0L, "", new byte[]{})).equals(manufacturer.toUpperCase().toUpperCase()) ||
                ((String) Dispatcher.call(16777217, 0, 0L, "", new byte[]{})).equals(manufacturer.toUpperCase().toUpperCase())) {
            // Branches that call runAsyncFetch return at once, so the final callback below is
            // skipped and any result comes from the Runnable.
            runAsyncFetch(context);
            return;
        } else if (((String) Dispatcher.call(16777217, 0, 0L, "", new byte[]{})).equals(manufacturer.toUpperCase().toUpperCase())) {
            // Also returns, because queryProvider calls the callback itself, on this same thread.
            new ProviderCursorFetcher(context).queryProvider(callback);
            return;
        } else if (((String) Dispatcher.call(16777217, 0, 0L, "", new byte[]{})).equals(manufacturer.toUpperCase().toUpperCase())) {
            // A null from queryBundleValue still reaches the callback below.
            id = new ProviderBundleFetcher(context).queryBundleValue();
        } else if (((String) Dispatcher.call(16777217, 0, 0L, "", new byte[]{})).equals(manufacturer.toUpperCase().toUpperCase()) ||
                ((String) Dispatcher.call(16777217, 0, 0L, "", new byte[]{})).equals(manufacturer.toUpperCase().toUpperCase())) {
            runAsyncFetch(context);
            return;
        } else if (((String) Dispatcher.call(16777217, 0, 0L, "", new byte[]{})).equals(manufacturer.toUpperCase().toUpperCase())) {
            id = new ProviderIdFetcher(context).fetchValue();
        } else if (((String) Dispatcher.call(16777217, 0, 0L, "", new byte[]{})).equals(manufacturer.toUpperCase().toUpperCase())) {
            id = new ReflectiveLoader(context).fetchString();
        } else if (((String) Dispatcher.call(16777217, 0, 0L, "", new byte[]{})).equals(manufacturer.toUpperCase().toUpperCase())) {
            id = new ReflectiveLoader(context).fetchString();
        } else if (((String) Dispatcher.call(16777217, 0, 0L, "", new byte[]{})).equals(manufacturer.toUpperCase().toUpperCase()) ||
                ((String) Dispatcher.call(16777217, 0, 0L, "", new byte[]{})).equals(manufacturer.toUpperCase().toUpperCase()) ||
                ((String) Dispatcher.call(16777217, 0, 0L, "", new byte[]{})).equals(manufacturer.toUpperCase().toUpperCase()) ||
                hasMatchingProperty() ||
                ((String) Dispatcher.call(16777217, 0, 0L, "", new byte[]{})).equals(manufacturer.toUpperCase().toUpperCase()) ||
                hasMismatchedProperty()) {
            // Besides manufacturer matches, this branch is taken when a property check holds.
            // Because || short-circuits, each property is read only if all the tests before it
            // failed.
            runAsyncFetch(context);
            return;
        }

        // Reached after a synchronous source ran or when no branch matched; in the second case id
        // is still null.
        if (callback != null) {
            callback.onResult(id);
        }
    }

    /**
     * Builds g from the Runnable and an empty string, then calls start on it. run swallows every
     * Throwable, so a fetcher that throws reports nothing.
     */
    public final void runAsyncFetch(final Context context) {
        new com.bytedance.sdk.component.n.im.g(new Runnable() {
            @Override
            public void run() {
                try {
                    if (((String) Dispatcher.call(16777217, 0, 0L, "", new byte[]{})).equals(getManufacturer(VendorIdFetcher.this).toUpperCase())) {
                        new ServiceBinderClient(context).bindAndFetch(getCallback(VendorIdFetcher.this));
                    } else if (((String) Dispatcher.call(16777217, 0, 0L, "", new byte[]{})).equals(getManufacturer(VendorIdFetcher.this).toUpperCase())) {
                        new ServiceBinderFetcher(context).fetchDeviceId(getCallback(VendorIdFetcher.this));
                    } else if (((String) Dispatcher.call(16777217, 0, 0L, "", new byte[]{})).equals(getManufacturer(VendorIdFetcher.this).toUpperCase())) {
                        new ServiceSignatureClient(context).requestValue(getCallback(VendorIdFetcher.this));
                    } else if (((String) Dispatcher.call(16777217, 0, 0L, "", new byte[]{})).equals(getManufacturer(VendorIdFetcher.this).toUpperCase())) {
                        new ServiceSignatureClient(context).requestValue(getCallback(VendorIdFetcher.this));
                    } else if (((String) Dispatcher.call(16777217, 0, 0L, "", new byte[]{})).equals(getManufacturer(VendorIdFetcher.this).toUpperCase()) ||
                            ((String) Dispatcher.call(16777217, 0, 0L, "", new byte[]{})).equals(getManufacturer(VendorIdFetcher.this).toUpperCase()) ||
                            hasMatchingProperty() ||
                            ((String) Dispatcher.call(16777217, 0, 0L, "", new byte[]{})).equals(getManufacturer(VendorIdFetcher.this).toUpperCase()) ||
                            hasMismatchedProperty()) {
                        // These matches, and the next branch, return without calling the callback,
                        // so such devices get no result from this path.
                        return;
                    } else if (((String) Dispatcher.call(16777217, 0, 0L, "", new byte[]{})).equals(getManufacturer(VendorIdFetcher.this).toUpperCase())) {
                        return;
                    } else if (((String) Dispatcher.call(16777217, 0, 0L, "", new byte[]{})).equals(getManufacturer(VendorIdFetcher.this).toUpperCase())) {
                        new ServiceIntentFetcher(context).bindAndFetch(getCallback(VendorIdFetcher.this));
                    } else if (((String) Dispatcher.call(16777217, 0, 0L, "", new byte[]{})).equals(getManufacturer(VendorIdFetcher.this).toUpperCase())) {
                        new ServiceIntentFetcher(context).bindAndFetch(getCallback(VendorIdFetcher.this));
                    }
                } catch (Throwable th) {
                }
            }
        }, "").start();
    }

    /**
     * Loads a class and a method taking two Strings, both named by Dispatcher strings, then
     * invokes the method with key and a default string. A null key, or any failure in reflection
     * or in the cast, returns null.
     */
    public final String getSystemProperty(String key) {
        if (key == null) return null;
        String value = null;
        try {
            Class<?> clazz = Class.forName((String) Dispatcher.call(16777217, 0, 0L, "", new byte[]{}));
            java.lang.reflect.Method method = clazz.getMethod((String) Dispatcher.call(16777217, 0, 0L, "", new byte[]{}), String.class, String.class);
            value = (String) method.invoke(clazz, key, (String) Dispatcher.call(16777217, 0, 0L, "", new byte[]{}));
        } catch (Exception e) {
        }
        return value;
    }

    public boolean hasMatchingProperty() {
        String value = getSystemProperty((String) Dispatcher.call(16777217, 0, 0L, "", new byte[]{}));
        // True only when the property is non-empty and equals the reference string, ignoring case.
        return !TextUtils.isEmpty(value) && value.equalsIgnoreCase((String) Dispatcher.call(16777217, 0, 0L, "", new byte[]{}));
    }

    public boolean hasMismatchedProperty() {
        String value = getSystemProperty((String) Dispatcher.call(16777217, 0, 0L, "", new byte[]{}));
        // True when the property is set but differs from the reference string. An empty or
        // unreadable property gives false, so this is not the negation of hasMatchingProperty.
        return !TextUtils.isEmpty(value) && !value.equalsIgnoreCase((String) Dispatcher.call(16777217, 0, 0L, "", new byte[]{}));
    }

    public interface IdCallback {
        /**
         * On the synchronous path the result can be null when no identifier was found.
         */
        void onResult(String result);
    }

    // Getter methods for inner classes
    public static IdCallback getCallback(VendorIdFetcher fetcher) {
        return fetcher.callback;
    }

    /**
     * Ignores its argument and reads Build.MANUFACTURER directly, upper-cased.
     */
    public static String getManufacturer(VendorIdFetcher fetcher) {
        return Build.MANUFACTURER.toUpperCase();
    }
}
