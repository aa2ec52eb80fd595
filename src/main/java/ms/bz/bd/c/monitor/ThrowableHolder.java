package ms.bz.bd.c.monitor;

// Gives a throwable made at the call, whose stack trace names the callers.
final class ThrowableHolder {
    private static final ThrowableHolder instance = new ThrowableHolder();

    static ThrowableHolder getInstance() {
        return instance;
    }

    Throwable getThrowable() {
        return new Throwable();
    }
}
