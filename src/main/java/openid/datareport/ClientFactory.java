/*
 * Builds the config and data-report clients from an Android context and gateway URL. It returns
 * null when the context is null and otherwise delegates to each client's getInstance, so later
 * calls can get back the instance made first.
 */
package openid.datareport;

import app.api.SdkClient;

import android.content.Context;

import com.alipay.sdk.m.i0.a;

public abstract class ClientFactory {
    public static String getDefaultValue(){
        return null;
    }
    /**
     * create config client.
     * @return  null if the context is null
     */
    public static com.alipay.sdk.m.l0.a createConfigClient(Context applicationContext, String gatewayUrl){
        if(applicationContext == null){
            return null;
        }
        return SdkClient.getInstance(applicationContext, gatewayUrl);
    }

    public static a createDataReportClient(Context applicationContext, String gatewayUrl){
        if( applicationContext == null ){
            return null;
        }
        return DataReportClient.getInstance(applicationContext, gatewayUrl);
    }
}
