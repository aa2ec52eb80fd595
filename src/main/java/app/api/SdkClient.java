package app.api;

import openid.datareport.ClientFactory;

import trace.TraceConverter;
import trace.TraceRequest;
import trace.TraceResponse;

import android.content.Context;

import com.alipay.sdk.m.g0.a;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;

import org.json.JSONException;

public class SdkClient implements a {
    public static a instance;
    public static com.alipay.sdk.m.d0.a delegate;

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
    public TraceResponse a(TraceRequest sdkTraceReqDTO) throws InterruptedException {
        DataReportRequest req = TraceConverter.toReportRequest(sdkTraceReqDTO);
        return TraceConverter.toTraceResponse(delegate.a(req));
    }

    @Override
    public boolean logCollect(String s) throws JSONException {
        return delegate.logCollect(s);
    }
}
