package ms.bz.bd.c.monitor;

// 内部逻辑: 获取硬件信息
// 依赖: HandlerRegistry框架，HardwareUtils工具类
final class HardwareInfoReader extends HandlerRegistry.Handler {
    public HardwareInfoReader() {}

    @Override
    public Object process(int code, long number, String text, Object extra) {
        // 方法: 获取硬件信息
        // 依赖: HardwareUtils.getHardwareInfo方法
        return HardwareUtils.getHardwareInfo(PglContext.getInstance().getContext());
    }
}
