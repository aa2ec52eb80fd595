/*
 * Runs one data-report call on a worker thread and hands the outcome to DataReportClient's static
 * result slot, which the waiting report call polls.
 */
package openid.datareport;

import common.TextUtils2;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

public class ReportTask implements Runnable {
    public final DataReportClient client;
    public final DataReportRequest request;

    public ReportTask(DataReportClient client, DataReportRequest request){
        this.client = client;
        this.request = request;
    }
    public void run() {
        try {

            DataReportClient.setLastResult(DataReportClient.getDataReportService(client).reportData(request));
        }catch(Throwable e){
            // A failure still produces a non-null result, with success false and the error text,
            // so the waiting caller stops polling instead of running out its timeout.
            DataReportResult failed = new DataReportResult();
            failed.success = false;
            failed.resultCode = "static data rpc upload error, " + TextUtils2.throwableToString(e);
            DataReportClient.setLastResult(failed);
            TextUtils2.throwableToString(e);
        }
    }
}
