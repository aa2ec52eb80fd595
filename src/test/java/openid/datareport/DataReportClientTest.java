package openid.datareport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alipay.tscenter.biz.rpc.report.general.DataReportServer;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DataReportClientTest {

    @Test
    public void reportGoesThroughTheClientToTheReportService() {
        DataReportClient client = (DataReportClient) ClientFactory.createDataReportClient(
                RuntimeEnvironment.getApplication(), "http://localhost/mgw.htm");
        DataReportServer server = new DataReportServer();
        client.dataReportService = server;
        client.bugTrackService = server;

        DataReportRequest request = new DataReportRequest();
        request.bizType = "1";
        request.os = "android";
        request.bizData = new HashMap<>();
        request.bizData.put("apdid", "abc");
        DataReportResult result = client.a(request);

        assertTrue(result.success);
        assertEquals("1", result.resultData.get("count"));
        assertSame(request, server.reports.get(0));
        assertTrue(client.logCollect("crash line"));
        assertEquals("crash line", server.logs.get(0));
    }

    @Test
    public void failingServiceGivesAnUnsuccessfulResult() {
        DataReportClient client = new DataReportClient(RuntimeEnvironment.getApplication(), "http://localhost/mgw.htm");
        client.dataReportService = request -> {
            throw new IllegalStateException("gateway down");
        };

        DataReportResult result = client.a(new DataReportRequest());

        assertFalse(result.success);
        assertTrue(result.resultCode.startsWith("static data rpc upload error, java.lang.IllegalStateException: gateway down"));
    }

    @Test
    public void noContextNoClient() {
        assertEquals(null, ClientFactory.createDataReportClient(null, "http://localhost/mgw.htm"));
    }
}
