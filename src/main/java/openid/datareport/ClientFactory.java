package openid.datareport;

import config.ConfigClient;

import android.content.Context;

import com.alipay.sdk.m.d0.a;

public abstract class ClientFactory {
    public static String getDefaultValue(){
        return null;
    }
    /**
     * create config client.
     * @return  null if the context is null
     */
    public static com.alipay.sdk.m.g0.a createConfigClient(Context applicationContext, String gatewayUrl){
        if(applicationContext == null){
            return null;
        }
        return ConfigClient.getInstance(applicationContext, gatewayUrl);
    }

    public static a createDataReportClient(Context applicationContext, String gatewayUrl){
        if( applicationContext == null ){
            return null;
        }
        return DataReportClient.getInstance(applicationContext, gatewayUrl);
    }
}
