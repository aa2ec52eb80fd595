/*
 * Subclass of ResourceStrings whose three methods all have empty bodies.
 */
package ms.bz.bd.c.monitor;

public class PluginStub extends ResourceStrings {
    public static final void Louis() {
    }

    public static final void Zeoy() {
    }

    public strictfp void Francies() {
    }
}
