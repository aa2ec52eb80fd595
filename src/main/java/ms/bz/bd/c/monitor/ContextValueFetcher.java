/*
 * Task that ignores its arguments and returns the battery status that PluginBatteryUtils reports
 * for the SdkEnvironment context.
 */
package ms.bz.bd.c.monitor;

final class ContextValueFetcher extends TaskDispatcher.Task {
    public ContextValueFetcher() {
    }

    @Override
    public Object will(int size, long arg, String str, Object object) {
        return PluginBatteryUtils.getInstance(SdkEnvironment.getInstance().getContext()).getStatus();
    }
}
