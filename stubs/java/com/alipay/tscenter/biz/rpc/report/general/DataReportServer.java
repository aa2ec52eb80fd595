// Stand-in for the payment SDK's remote data-report service (DataReportService and BugTrackMessageService behind
// the RPC gateway): it receives reports and log lines, keeps them, and answers with what it kept.
package com.alipay.tscenter.biz.rpc.report.general;

import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataReportServer implements DataReportService, BugTrackMessageService {
    public final List<DataReportRequest> reports = new ArrayList<>();
    public final List<String> logs = new ArrayList<>();

    @Override
    public synchronized DataReportResult reportData(DataReportRequest request) {
        DataReportResult result = new DataReportResult();
        result.success = request.bizType != null;
        if (!result.success) {
            result.resultCode = "bizType missing";
            return result;
        }
        reports.add(request);
        result.resultCode = "received";
        result.resultData = new HashMap<>();
        result.resultData.put("count", String.valueOf(reports.size()));
        return result;
    }

    @Override
    public synchronized String logCollect(String log) {
        logs.add(log);
        return "{\"success\":true}";
    }
}
