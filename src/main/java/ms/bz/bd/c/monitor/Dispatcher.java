package ms.bz.bd.c.monitor;

// Asks the native gateway (used for the hidden strings).
final class Dispatcher {
    static Object call(int id, int arg, long value, String text, Object payload) {
        return pblk.a(id, arg, value, text, payload);
    }
}
