package ms.bz.bd.c.monitor;

final class PreferenceReader extends TaskDispatcher.Task {
    public PreferenceReader() {
    }

    @Override
    public Object will(int size, long arg, String str, Object object) {
        return com.bytedance.sdk.openadsdk.api.plugin.c.c(SdkEnvironment.getInstance().getContext(), str, 0).getString((String) object, null);
    }
}
