/*
 * Reports the active network as a string picked by whether it carries the VPN transport.
 */
package ms.bz.bd.c.monitor;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

// 内部逻辑: 获取网络类型
// 依赖: HandlerRegistry框架，Android系统服务
final class NetworkTypeReader extends HandlerRegistry.Handler {
    public NetworkTypeReader() {}

    @Override
    public Object process(int code, long number, String text, Object extra) {
        try {
            // 方法: 获取网络管理器
            // 依赖: ConnectivityManager服务检查网络
            ConnectivityManager manager = (ConnectivityManager) PglContext.getInstance().getContext().getSystemService((String) Bridge.call(16777217, 0, 0L, "", new byte[]{}));
            // With no active network, the capabilities can be null, and the NPE then lands in the
            // catch below.
            NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
            // 传输类型4为VPN
            return (String) (capabilities.hasTransport(4) ? Bridge.call(16777217, 0, 0L, "", new byte[]{}) : Bridge.call(16777217, 0, 0L, "", new byte[]{}));
        } catch (Throwable e) {
            // Any failure, such as a missing service or network, returns this fallback string
            // instead of throwing.
            return (String) Bridge.call(16777217, 0, 0L, "", new byte[]{});
        }
    }
}
