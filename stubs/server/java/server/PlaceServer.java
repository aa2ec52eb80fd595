// Stand-in for the place-search and weather service that app/location/remote calls (not to be had): a small
// working HTTP server on 127.0.0.1 over the place list stubs/server/places.json. /poi/nearby?lat&lon answers the
// places within 5 km, nearest first; /poi/search?keyword&city the places of that city code whose name or address
// holds the keyword; /weather?city a live report computed from the city code. Replies are the JSON the app's
// WzAoiNearbyData / WzWeatherData read.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PlaceServer {
    private final JsonArray places;
    private HttpServer http;
    public String baseUrl;
    public final List<String> log = new ArrayList<>();

    public PlaceServer() throws IOException {
        places = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/places.json")), StandardCharsets.UTF_8)).getAsJsonArray();
    }

    /** Starts on a free port of 127.0.0.1 and points the app at it (system property location.api.url). */
    public synchronized PlaceServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        System.setProperty("location.api.url", baseUrl);
        return this;
    }

    public synchronized void stop() { if (http != null) http.stop(0); }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        String path = ex.getRequestURI().getPath();
        JsonElement reply;
        int status = 200;
        synchronized (this) {
            log.add(path + "?" + raw);
            try {
                switch (path) {
                    case "/poi/nearby": reply = nearby(Double.parseDouble(q.get("lat")), Double.parseDouble(q.get("lon"))); break;
                    case "/poi/search": reply = search(q.getOrDefault("keyword", ""), q.getOrDefault("city", "")); break;
                    case "/weather": reply = weather(q.getOrDefault("city", "")); break;
                    default: status = 404; reply = new JsonObject();
                }
            } catch (RuntimeException e) {
                status = 400; reply = new JsonObject();
            }
        }
        byte[] out = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    /** Metres between two points (haversine). */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
            + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private JsonArray nearby(double lat, double lon) {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : places) {
            JsonObject p = e.getAsJsonObject();
            String[] g = p.get("geoPoint").getAsString().split(",");
            double d = distance(lat, lon, Double.parseDouble(g[1]), Double.parseDouble(g[0]));
            if (d <= 5000) { JsonObject o = poi(p); o.addProperty("distance", (int) d); hits.add(o); }
        }
        hits.sort((a, b) -> Integer.compare(a.get("distance").getAsInt(), b.get("distance").getAsInt()));
        JsonArray out = new JsonArray();
        hits.forEach(out::add);
        return out;
    }

    private JsonArray search(String keyword, String city) {
        JsonArray out = new JsonArray();
        for (JsonElement e : places) {
            JsonObject p = e.getAsJsonObject();
            boolean inCity = p.getAsJsonArray("city").get(1).getAsString().equals(city);
            boolean hit = p.get("name").getAsString().contains(keyword) || p.get("address").getAsString().contains(keyword);
            if (inCity && !keyword.isEmpty() && hit) { JsonObject o = poi(p); o.addProperty("distance", 0); out.add(o); }
        }
        return out;
    }

    /** A place in the reply's form: address {name, context [{type, name, code}]}. */
    private static JsonObject poi(JsonObject p) {
        JsonObject o = new JsonObject();
        for (String k : new String[] {"id", "code", "type", "name", "geoPoint"}) o.add(k, p.get(k));
        o.addProperty("relevance", 1);
        JsonArray context = new JsonArray();
        for (String type : new String[] {"province", "city", "district", "township"}) {
            JsonObject c = new JsonObject();
            c.addProperty("type", type);
            c.add("name", p.getAsJsonArray(type).get(0));
            c.add("code", p.getAsJsonArray(type).get(1));
            context.add(c);
        }
        JsonObject address = new JsonObject();
        address.add("name", p.get("address"));
        address.add("context", context);
        o.add("address", address);
        return o;
    }

    /** A live report for the city code: the city's name from the place list, figures derived from the code. */
    private JsonObject weather(String city) {
        JsonObject out = new JsonObject();
        JsonArray lives = new JsonArray();
        for (JsonElement e : places) {
            JsonObject p = e.getAsJsonObject();
            if (!p.getAsJsonArray("city").get(1).getAsString().equals(city)) continue;
            int h = Math.abs(city.hashCode());
            String[] sky = {"晴", "多云", "阴", "小雨"};
            JsonObject live = new JsonObject();
            live.addProperty("adcode", city);
            live.add("province", p.getAsJsonArray("province").get(0));
            live.add("city", p.getAsJsonArray("city").get(0));
            live.addProperty("weather", sky[h % sky.length]);
            live.addProperty("temperature", String.valueOf(5 + h % 25));
            live.addProperty("humidity", String.valueOf(30 + h % 60));
            live.addProperty("winddirection", "北");
            live.addProperty("windpower", "≤3");
            live.addProperty("reporttime", "2026-01-01 08:00:00");
            lives.add(live);
            break;
        }
        out.addProperty("status", lives.size() > 0 ? "1" : "0");
        out.addProperty("count", String.valueOf(lives.size()));
        out.addProperty("info", lives.size() > 0 ? "OK" : "INVALID_CITY");
        out.addProperty("infocode", lives.size() > 0 ? "10000" : "20000");
        out.add("lives", lives);
        return out;
    }
}
