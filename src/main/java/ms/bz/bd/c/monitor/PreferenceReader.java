/*
 * Handler that calls the helper c.c with the PglContext context, str and mode 0, then reads the
 * string stored under the key given by object, returning null if there is no such entry.
 */
package ms.bz.bd.c.monitor;

final class PreferenceReader extends HandlerRegistry.Handler {
    public PreferenceReader() {
    }

    @Override
    public Object process(int size, long arg, String str, Object object) {
        return com.bytedance.sdk.openadsdk.api.plugin.c.c(PglContext.getInstance().getContext(), str, 0).getString((String) object, null);
    }
}
