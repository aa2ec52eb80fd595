package ms.bz.bd.c.monitor;

// The package's hidden strings: each one is asked of the native gateway.
public class ResourceStrings {
    public static String get(int id, int arg, long value, String text, Object payload) {
        return (String) pblk.a(id, arg, value, text, payload);
    }

    public static Object decode(int id, int arg, long value, String text, Object payload) {
        return pblk.a(id, arg, value, text, payload);
    }
}
