// Stand-in for the app's API server (not to be had): a small working HTTP server on 127.0.0.1 that keeps
// accounts, sessions, captchas, SMS codes, orders and reported events in memory and answers the endpoints of
// model/api/service/ApiService.kt in the envelope {status_code, message, data}. The SMS code it "sends"
// goes to its log (stdout); orders stay unpaid, there being no payment; /license/check always refuses.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import javax.imageio.ImageIO;

public final class ApiServer {
    public static final int OK = 200, EXPIRED_LOGIN = 200011, BAD_REQUEST = 400, REFUSED = 403;

    /** An account; a WeChat identity stands for the code the WeChat app hands over. */
    public static final class User {
        public final long id;
        public String mobile = "", nickname, passwd, wechat;
        public long vipUntil; // Unix seconds; only a paid order (none here) or a test sets it
        User(long id) { this.id = id; this.nickname = id == 0 ? "" : "user" + id; }
    }

    static final class Order {
        String orderNo, productCode, productName; int productId, channel, amount, state; long createdAt;
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Long> sessions = new HashMap<>();       // token -> user id (0: anonymous)
    private final Map<Long, User> users = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();     // captcha id -> answer
    private final Map<String, String> smsCodes = new HashMap<>();     // mobile -> code
    private final Map<Long, List<Order>> orders = new HashMap<>();
    private final JsonObject products;
    private long nextUserId = 1000;
    private HttpServer http;
    public String baseUrl;
    public String mod = "on";
    public final List<String> log = new ArrayList<>();
    public final List<JsonObject> events = new ArrayList<>();

    public ApiServer() throws IOException {
        products = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/products.json")), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Starts on a free port of 127.0.0.1 and points the app at it (system property app.api.base). */
    public synchronized ApiServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        System.setProperty("app.api.base", baseUrl);
        return this;
    }

    public synchronized void stop() { if (http != null) http.stop(0); }

    public synchronized User user(String mobile) {
        for (User u : users.values()) if (mobile.equals(u.mobile)) return u;
        return null;
    }

    public synchronized String lastSmsCode(String mobile) { return smsCodes.get(mobile); }

    public synchronized String captchaAnswer(String captchaId) { return captchas.get(captchaId); }

    private void handle(HttpExchange ex) throws IOException {
        JsonObject reply;
        try {
            JsonElement body = JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8));
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : "";
            synchronized (this) {
                reply = answer(ex.getRequestURI().getPath().replaceAll("^/+", ""), body.isJsonObject() ? body.getAsJsonObject() : new JsonObject(), token);
            }
        } catch (RuntimeException e) {
            reply = envelope(BAD_REQUEST, "请求有误：" + e.getMessage(), null);
        }
        byte[] out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private JsonObject answer(String path, JsonObject p, String token) {
        log.add(path);
        switch (path) {
            case "initialize": {
                String t = sessions.containsKey(token) ? token : newSession(0);
                return ok(session(t));
            }
            case "license/check": return envelope(REFUSED, "授权校验未通过", null);
            case "captcha/graph/get": return ok(newCaptcha());
            case "transaction/product": return ok(products);
            case "event/trigger": case "collect/ad/data": events.add(p); return ok(new JsonObject());
        }
        if (!sessions.containsKey(token)) return envelope(EXPIRED_LOGIN, "登录已过期", null);
        User me = users.get(sessions.get(token));
        switch (path) {
            case "captcha/sms/send": {
                String answer = captchas.remove(str(p, "captcha_id"));
                if (answer == null || !answer.equalsIgnoreCase(str(p, "answer"))) return envelope(BAD_REQUEST, "图形验证码错误", null);
                String mobile = str(p, "mobile");
                if (!mobile.matches("1\\d{10}")) return envelope(BAD_REQUEST, "手机号格式错误", null);
                String code = String.format("%06d", random.nextInt(1_000_000));
                smsCodes.put(mobile, code);
                System.out.println("[api-server] SMS code for " + mobile + ": " + code);
                return ok(new JsonObject());
            }
            case "user/login": {
                if (!takeSmsCode(p)) return envelope(BAD_REQUEST, "短信验证码错误", null);
                User u = user(str(p, "mobile"));
                if (u == null) { u = newUser(); u.mobile = str(p, "mobile"); }
                return ok(login(u));
            }
            case "user/login/passwd": {
                User u = user(str(p, "mobile"));
                if (u == null || u.passwd == null || !u.passwd.equals(str(p, "passwd"))) return envelope(BAD_REQUEST, "手机号或密码错误", null);
                return ok(login(u));
            }
            case "user/login/third": {
                String wechat = str(p, "code");
                if (wechat.isEmpty()) return envelope(BAD_REQUEST, "未获得授权", null);
                User u = null;
                for (User x : users.values()) if (wechat.equals(x.wechat)) u = x;
                if (u == null) { u = newUser(); u.wechat = wechat; }
                return ok(login(u));
            }
        }
        if (me == null && path.equals("user/detail")) return ok(detail(new User(0))); // a session without an account
        if (me == null) return envelope(EXPIRED_LOGIN, "登录已过期", null);
        switch (path) {
            case "user/detail": return ok(detail(me));
            case "user/bind/mobile": {
                String mobile = str(p, "mobile");
                User other = user(mobile);
                if (other != null && other != me) return envelope(BAD_REQUEST, "手机号已绑定其他账号", null);
                if (!takeSmsCode(p)) return envelope(BAD_REQUEST, "短信验证码错误", null);
                me.mobile = mobile;
                return ok(new JsonObject());
            }
            case "user/bind/third": {
                String wechat = str(p, "code");
                for (User x : users.values()) if (wechat.equals(x.wechat) && x != me) return envelope(BAD_REQUEST, "微信已绑定其他账号", null);
                me.wechat = wechat;
                return ok(new JsonObject());
            }
            case "user/unbind/third": me.wechat = null; return ok(new JsonObject());
            case "user/update/passwd": {
                String old = str(p, "old_passwd"), pw = str(p, "new_passwd");
                if (me.passwd != null && !me.passwd.equals(old)) return envelope(BAD_REQUEST, "原密码错误", null);
                if (pw.isEmpty() || !pw.equals(str(p, "re_new_passwd"))) return envelope(BAD_REQUEST, "两次输入的密码不一致", null);
                me.passwd = pw;
                return ok(new JsonObject());
            }
            case "user/logout": sessions.remove(token); return ok(session(newSession(0)));
            case "user/cancel": {
                users.remove(me.id);
                sessions.values().removeIf(id -> id == me.id);
                return ok(session(newSession(0)));
            }
            case "transaction/order": {
                JsonObject product = product(str(p, "product_code"));
                if (product == null) return envelope(BAD_REQUEST, "商品不存在", null);
                Order o = new Order();
                o.orderNo = "NO" + System.currentTimeMillis() + random.nextInt(1000);
                o.productCode = str(p, "product_code");
                o.productName = product.get("name").getAsString();
                o.productId = product.get("id").getAsInt();
                o.amount = product.get("discount_price").getAsInt();
                o.channel = p.has("channel") ? p.get("channel").getAsInt() : 2;
                o.createdAt = System.currentTimeMillis() / 1000;
                orders.computeIfAbsent(me.id, k -> new ArrayList<>()).add(o);
                return ok(payment(o));
            }
            case "transaction/pay": {
                for (Order o : orders.getOrDefault(me.id, new ArrayList<>()))
                    if (o.orderNo.equals(str(p, "order_no")) && o.state == 0) {
                        if (p.has("channel")) o.channel = p.get("channel").getAsInt();
                        return ok(payment(o));
                    }
                return envelope(BAD_REQUEST, "没有这笔待支付订单", null);
            }
            case "transaction/list": {
                JsonArray list = new JsonArray();
                Integer state = p.has("state") && !p.get("state").isJsonNull() ? p.get("state").getAsInt() : null;
                for (Order o : orders.getOrDefault(me.id, new ArrayList<>())) {
                    if (state != null && state != o.state) continue;
                    JsonObject j = new JsonObject();
                    j.addProperty("order_no", o.orderNo);
                    j.addProperty("product_id", o.productId);
                    j.addProperty("product_name", o.productName);
                    j.addProperty("total_amount", o.amount);
                    j.addProperty("actual_amount", o.amount);
                    j.addProperty("channel", o.channel);
                    j.addProperty("state", o.state);
                    j.addProperty("created_at", o.createdAt);
                    list.add(j);
                }
                JsonObject data = new JsonObject();
                data.add("orders", list);
                data.addProperty("total", list.size());
                return ok(data);
            }
        }
        return envelope(BAD_REQUEST, "未知接口 " + path, null);
    }

    private boolean takeSmsCode(JsonObject p) {
        String code = smsCodes.get(str(p, "mobile"));
        if (code == null || !code.equals(str(p, "code"))) return false;
        smsCodes.remove(str(p, "mobile"));
        return true;
    }

    private User newUser() {
        User u = new User(++nextUserId);
        users.put(u.id, u);
        return u;
    }

    private String newSession(long userId) {
        String t = UUID.randomUUID().toString().replace("-", "");
        sessions.put(t, userId);
        return t;
    }

    private JsonObject session(String token) {
        User u = users.get(sessions.get(token));
        JsonObject d = new JsonObject();
        d.addProperty("token", token);
        d.addProperty("mod", mod);
        d.addProperty("contact", "support@universalcamera.example");
        d.addProperty("id", u == null ? 0 : u.id);
        d.addProperty("is_login", u == null ? 0 : 1);
        d.addProperty("mobile", u == null ? "" : u.mobile);
        d.addProperty("nickname", u == null ? "" : u.nickname);
        d.addProperty("test_num", 0);
        return d;
    }

    private JsonObject login(User u) {
        JsonObject d = new JsonObject();
        d.addProperty("token", newSession(u.id));
        d.addProperty("id", u.id);
        d.addProperty("is_login", 1);
        d.addProperty("mobile", u.mobile);
        d.addProperty("nickname", u.nickname);
        return d;
    }

    private JsonObject detail(User u) {
        JsonObject d = new JsonObject();
        d.addProperty("id", u.id);
        d.addProperty("nickname", u.nickname);
        d.addProperty("mobile", u.mobile);
        d.addProperty("has_passwd", u.passwd == null ? 0 : 1);
        if (u.wechat != null) {
            JsonArray thirds = new JsonArray();
            JsonObject w = new JsonObject();
            w.addProperty("nickname", "WeChat " + u.nickname);
            w.addProperty("channel", 0);
            thirds.add(w);
            d.add("thirds", thirds);
        }
        boolean vip = u.vipUntil > System.currentTimeMillis() / 1000;
        d.addProperty("is_vip", vip ? 1 : 0);
        d.addProperty("expired_at", u.vipUntil);
        return d;
    }

    private JsonObject product(String code) {
        for (JsonElement e : products.getAsJsonArray("products"))
            if (e.getAsJsonObject().get("code").getAsString().equals(code)) return e.getAsJsonObject();
        return null;
    }

    private JsonObject payment(Order o) {
        JsonObject d = new JsonObject();
        d.addProperty("order_no", o.orderNo);
        d.addProperty("amount", o.amount);
        if (o.channel == 1) {
            JsonObject w = new JsonObject();
            w.addProperty("appid", "wx0000000000000000");
            w.addProperty("partnerid", "1900000000");
            w.addProperty("prepayid", "wx" + o.orderNo);
            w.addProperty("package", "Sign=WXPay");
            w.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            w.addProperty("timestamp", String.valueOf(o.createdAt));
            w.addProperty("sign", Integer.toHexString((o.orderNo + o.amount).hashCode()));
            d.add("params", w);
        } else {
            d.addProperty("params", "out_trade_no=" + o.orderNo + "&total_amount=" + (o.amount / 100.0) + "&subject=" + o.productName);
        }
        return d;
    }

    private JsonObject newCaptcha() {
        String answer = String.format("%04d", random.nextInt(10000));
        String id = UUID.randomUUID().toString();
        captchas.put(id, answer);
        BufferedImage img = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 120, 44);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 30));
        for (int i = 0; i < answer.length(); i++) {
            g.setColor(new Color(random.nextInt(150), random.nextInt(150), random.nextInt(150)));
            g.drawString(answer.substring(i, i + 1), 10 + i * 26, 32 + random.nextInt(6) - 3);
        }
        for (int i = 0; i < 6; i++) g.drawLine(random.nextInt(120), random.nextInt(44), random.nextInt(120), random.nextInt(44));
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try { ImageIO.write(img, "png", png); } catch (IOException e) { throw new IllegalStateException(e); }
        JsonObject d = new JsonObject();
        d.addProperty("captcha_id", id);
        d.addProperty("image", "data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray()));
        return d;
    }

    private static String str(JsonObject p, String key) {
        return p.has(key) && !p.get(key).isJsonNull() ? p.get(key).getAsString() : "";
    }

    private static JsonObject ok(JsonElement data) { return envelope(OK, "", data); }

    private static JsonObject envelope(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status_code", code);
        o.addProperty("message", message);
        if (data != null) o.add("data", data);
        return o;
    }
}
