package app.api;

import openid.datareport.ClientFactory;

import com.alipay.sdk.m.k0.b;
import com.alipay.sdk.m.k0.c;
import com.alipay.sdk.m.k0.d;

import android.content.Context;

import com.alipay.sdk.m.l0.a;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;

import org.json.JSONException;

public class SdkClient implements a {
    public static a instance;
    public static com.alipay.sdk.m.i0.a delegate;

    public static a getInstance(Context context, String appName) {
        if (context == null) {
            return null;
        }
        if (instance == null) {
            delegate = ClientFactory.createDataReportClient(context, appName);
            instance = new SdkClient();
        }
        return instance;
    }

    @Override
    public c a(d sdkTraceReqDTO) {
        DataReportRequest req = b.a(sdkTraceReqDTO);
        return b.a(delegate.a(req));
    }

    @Override
    public boolean logCollect(String s) {
        return delegate.logCollect(s);
    }
}
