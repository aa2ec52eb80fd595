package ms.bz.bd.c.monitor;

// 内部逻辑: 获取进程信息
// 依赖: HandlerRegistry框架，ProcessInfo
final class ProcessInfoReader extends HandlerRegistry.Handler {
    public ProcessInfoReader() {}

    @Override
    public Object process(int code, long number, String text, Object extra) {
        // 方法: 获取进程信息
        // 依赖: ProcessInfo.getInfo方法
        return ProcessInfo.getInstance(PglContext.getInstance().getContext()).getInfo();
    }
}
