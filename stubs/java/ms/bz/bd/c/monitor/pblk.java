// Stand-in for the security SDK's native gateway (not served): only the member this tree calls.
// It hands a request to the handler the tree registered for its id; with no native part here, any other
// request is answered with the text it carries (the tree's hidden strings arrive empty; none is decoded).
package ms.bz.bd.c.monitor;

public final class pblk {
    public static Object a(int id, int arg, long value, String text, Object payload) {
        if (HandlerRegistry.handlers.get(id) != null) {
            return HandlerRegistry.dispatch(id, arg, value, text, payload);
        }
        return text;
    }
}
