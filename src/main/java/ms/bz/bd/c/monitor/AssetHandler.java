package ms.bz.bd.c.monitor;

/**
 * Returns whatever AssetReader.read yields for the shared application context, and falls back to
 * an empty string when the read throws any Throwable, so callers of this handler never see an
 * exception from it.
 */
final class AssetHandler extends HandlerRegistry.Handler {
    public AssetHandler() {
    }

    @Override // ms.bz.bd.c.Pgl.HandlerRegistry.Handler
    public Object process(int arg, long value, String text, Object payload) {
        String result;
        try {
            result = AssetReader.read(PglContext.getInstance().getContext());
        } catch (Throwable error) {
            String message = (String) pblk.a(16777217, 0, 0L, "", new byte[0]);
            result = "";
        }
        return result;
    }
}
