/*
 * Ignores its arguments and always returns Boolean.FALSE.
 */
package ms.bz.bd.c.monitor;

// 内部逻辑: 固定返回false
// 依赖: HandlerRegistry框架
final class FalseFlagProvider extends HandlerRegistry.Handler {
    public FalseFlagProvider() {}

    @Override
    public Object process(int code, long number, String text, Object extra) {
        return Boolean.FALSE;
    }
}
