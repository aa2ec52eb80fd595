package ms.bz.bd.c.monitor;

import java.util.Arrays;

final class StackTraceProvider extends HandlerRegistry.Handler {
    
    public StackTraceProvider() {
    }

    @Override
    public Object process(int key, long index, String param3, Object param4) {
        Throwable throwable = ThrowableHolder.getInstance().getThrowable();
        return throwable != null ? Arrays.toString(throwable.getStackTrace()) : "";
    }
}
