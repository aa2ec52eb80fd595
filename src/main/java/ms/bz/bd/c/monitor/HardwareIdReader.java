package ms.bz.bd.c.monitor;

// 内部逻辑: 获取硬件ID
// 依赖: HandlerRegistry框架，HardwareUtils工具类
final class HardwareIdReader extends HandlerRegistry.Handler {
    public HardwareIdReader() {}

    @Override
    public Object process(int code, long number, String text, Object extra) {
        // 方法: 获取硬件ID
        // 依赖: HardwareUtils.getHardwareId方法获取ID
        return HardwareUtils.getHardwareId(PglContext.getInstance().getContext());
    }
}
