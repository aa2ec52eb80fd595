/*
 * Sends data-report requests and log messages through two service objects that the constructor
 * obtains from one mrpc client set up with the gateway URL. A report runs on a ReportTask thread
 * that stores its outcome in the static lastResult slot. The caller polls that slot under a lock,
 * so reports run one at a time and each call returns a result, or null on timeout.
 */
package openid.datareport;

import common.TextUtils2;

import android.content.Context;

import com.alipay.android.phone.mrpc.core.ab;
import com.alipay.android.phone.mrpc.core.h;
import com.alipay.android.phone.mrpc.core.x;
import com.alipay.sdk.m.i0.a;
import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.json.JSONException;
import org.json.JSONObject;

public class DataReportClient implements a {
    public         x mrpcClient    = null;
    public BugTrackMessageService bugTrackService = null;
    public DataReportService dataReportService = null;

    public static DataReportClient instance;


    public static volatile DataReportResult lastResult;
    private static final Object REPORT_LOCK = new Object();

    public DataReportClient( Context context, String gwUrl ) {
        ab configService = new ab();
        configService.a( gwUrl );
        mrpcClient = new h( context );
        bugTrackService = mrpcClient.a(BugTrackMessageService.class, configService);
        dataReportService = mrpcClient.a(DataReportService.class, configService);
    }

    /**
     * The first call's context and gateway URL build the single instance; arguments on later calls
     * are ignored.
     */
    public static synchronized DataReportClient getInstance(Context context, String gwUrl) {
        if (instance == null) {
            instance = new DataReportClient(context, gwUrl);
        }
        return instance;
    }

    public DataReportResult a(DataReportRequest request) {
        if( request == null ) {
            return null;
        }
        // Every report shares the one static lastResult slot, so the lock keeps reports from
        // overlapping.
        synchronized (REPORT_LOCK) {
            if( dataReportService != null ) {
                // Cleared before the task starts so a result left by an earlier report cannot end
                // this wait early.
                lastResult = null;
                Thread thread = new Thread(new ReportTask(this, request));
                thread.start();
                // The budget drops by 50 per sleep and the loop runs while it is zero or above:
                // about 6001 sleeps, roughly 300 seconds, before null comes back.
                int timeout = 300000;
                while( lastResult == null && timeout >= 0 ){
                    // On interrupt the flag is restored and waiting stops, returning whatever the
                    // slot holds at that moment.
                    try { Thread.sleep(50); } catch (InterruptedException e) { Thread.currentThread().interrupt(); break; }
                    timeout -= 50;
                }
            }

            return lastResult;
        }
    }

    public boolean logCollect(String logInfo) {
        boolean ret = false;
        if( TextUtils2.isEmpty(logInfo) ) {
            return false;
        }
        if( bugTrackService != null ) {
            String result = null;
            try {
                // Any Throwable from the call leaves result null, so the method returns false.
                result = bugTrackService.logCollect( TextUtils2.toLogPayload(logInfo) );
            } catch (Throwable e){
            }
            if( !TextUtils2.isEmpty(result) ) {
                try {
                    JSONObject json = new JSONObject(result);
                    // The reply is parsed as JSON and its success entry read; a JSONException
                    // leaves ret false.
                    ret = (Boolean) json.get("success");
                } catch (JSONException e) {
                }
            }
        }
        return ret;

    }

    public static DataReportService getDataReportService(DataReportClient dataReportClient){
        return dataReportClient.dataReportService;
    }

    public static DataReportResult getLastResult(){
        return lastResult;
    }

    public static DataReportResult setLastResult(DataReportResult result){
        lastResult = result;
        return result;
    }

}
