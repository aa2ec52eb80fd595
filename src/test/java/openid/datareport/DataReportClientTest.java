package openid.datareport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;
import com.garnoria.universalcamera.AppHost;

import java.util.HashMap;
import java.util.concurrent.CompletableFuture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.GatewayServer;

/** Reports and logs go through the payment SDK's RPC client over HTTP to the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DataReportClientTest {

    @Test
    public void reportAndLogReachTheGateway() throws Exception {
        GatewayServer gateway = AppHost.INSTANCE.getGateway();
        DataReportClient client = (DataReportClient) ClientFactory.createDataReportClient(
                RuntimeEnvironment.getApplication(), gateway.url);

        DataReportRequest request = new DataReportRequest();
        request.bizType = "1";
        request.os = "android";
        request.bizData = new HashMap<>();
        request.bizData.put("apdid", "abc");
        DataReportResult result = client.a(request);

        assertTrue(result.success);
        assertEquals(String.valueOf(gateway.service.reports.size()), result.resultData.get("count"));
        assertEquals("abc", gateway.service.reports.get(gateway.service.reports.size() - 1).bizData.get("apdid"));
        // the SDK's client refuses calls on the main thread, as on a device
        assertTrue(CompletableFuture.supplyAsync(() -> client.logCollect("crash line")).get());
        assertTrue(gateway.service.logs.contains("crash line"));

        DataReportResult refused = client.a(new DataReportRequest());
        assertFalse(refused.success);
        assertEquals("bizType missing", refused.resultCode);
    }

    @Test
    public void unreachableServiceGivesAnUnsuccessfulResult() {
        DataReportClient client = new DataReportClient(RuntimeEnvironment.getApplication(),
                AppHost.INSTANCE.getGateway().url.replace("mgw.htm", "none"));

        DataReportResult result = client.a(new DataReportRequest());

        assertFalse(result.success);
        assertTrue(result.resultCode.startsWith("static data rpc upload error, "));
    }

    @Test
    public void noContextNoClient() {
        assertEquals(null, ClientFactory.createDataReportClient(null, "http://localhost/mgw.htm"));
    }
}
