/*
 * Picks the gateway address: the fixed sandbox endpoint when EnvUtils reports sandbox mode,
 * otherwise the value held in AlipayConfig.gatewayUrl.
 */
package sdk.util;

import gateway.AlipayConfig;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.sdk.app.EnvUtils;

public abstract class GatewayUrl {
    public static String getGatewayUrl(Context context) {
        if (EnvUtils.isSandBox()) {
            return "https://mobilegw.alipaydev.com/mgw.htm";
        }
        if (context == null) {
            return AlipayConfig.gatewayUrl;
        }
        String str = AlipayConfig.gatewayUrl;
        return TextUtils.isEmpty(str) ? AlipayConfig.gatewayUrl : str;
    }
}
