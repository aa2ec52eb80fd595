package ms.bz.bd.c.monitor;

/**
 * Answers a dispatch with whether the battery monitor, built on the shared application context,
 * reports the device as charging.
 */
final class AppInfoHandler extends HandlerRegistry.Handler {
    public AppInfoHandler() {
    }

    @Override // ms.bz.bd.c.Pgl.HandlerRegistry.Handler
    public Object process(int arg, long value, String text, Object payload) {
        return BatteryMonitor.getInstance(PglContext.getInstance().getContext()).isCharging();
    }
}
