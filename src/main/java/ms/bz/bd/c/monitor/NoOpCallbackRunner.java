/*
 * Passes the text argument to PglSdk.notifyTokenLoaded and returns null; the other arguments are
 * unused.
 */
package ms.bz.bd.c.monitor;

// 内部逻辑: 把字符串参数转交给PglSdk，返回null
// 依赖: HandlerRegistry框架
final class NoOpCallbackRunner extends HandlerRegistry.Handler {
    public NoOpCallbackRunner() {}

    @Override
    public Object process(int code, long number, String text, Object extra) {
        PglSdk.notifyTokenLoaded(text);
        return null;
    }
}
