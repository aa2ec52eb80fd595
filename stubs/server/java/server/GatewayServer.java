// Stand-in for the payment SDK's RPC gateway (not to be had): a small HTTP server on 127.0.0.1 that answers the SDK's
// RPC client. The client posts a form of operationType and requestData (the JSON array of the call's arguments); the
// gateway hands the data report and the log line to DataReportServer and answers {resultStatus: 1000, result}.
// Other operations get 404.
package server;

import com.alipay.tscenter.biz.rpc.report.general.DataReportServer;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class GatewayServer {
    private final Gson gson = new Gson();
    public final DataReportServer service = new DataReportServer();
    private HttpServer http;
    public String url;

    /** Starts on a free port of 127.0.0.1; url is the gateway address a caller hands the SDK's client. */
    public synchronized GatewayServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/mgw.htm", this::handle);
        http.start();
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/mgw.htm";
        return this;
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String kv : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) form.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        JsonArray args = JsonParser.parseString(form.getOrDefault("requestData", "[]")).getAsJsonArray();
        Object result;
        switch (form.getOrDefault("operationType", "")) {
            case "alipay.security.device.data.report": result = service.reportData(gson.fromJson(args.get(0), DataReportRequest.class)); break;
            case "alipay.security.errorLog.collect": result = service.logCollect(args.get(0).getAsString()); break;
            default: result = null;
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("resultStatus", 1000);
        reply.add("result", gson.toJsonTree(result));
        byte[] out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(result == null ? 404 : 200, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }
}
