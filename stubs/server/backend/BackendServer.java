/* Stand-in for the app's REST backend (HttpUrls.BASE_URL, not to be had here): a plain JDK
 * HttpServer on 127.0.0.1 that keeps its state in memory (Store) and does the work of every endpoint
 * the app calls (handlers in AccountApi, AuctionApi, OrderApi, UtilsApi). Every answer is the
 * envelope {"error":0,"data":...}, or {"error":code,"message":...,"data":{"message":...}} on failure;
 * a missing or unknown Bearer token on a signed-in route gets HTTP 401 with error 401.
 * Port: start(port) (0 = any free port); run standalone with -Dhy.backend.port=<port>. */
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BackendServer {
    /** Route access: no token looked at / token optional (an unknown one is refused) / token needed. */
    static final int NONE = 0, OPT = 1, REQ = 2;

    interface Handler {
        Object handle(Call c) throws Exception;
    }

    private static final class Route {
        final String method;
        final String[] segs;
        final int auth;
        final Handler handler;
        final int literals;

        Route(String method, String pattern, int auth, Handler handler) {
            this.method = method;
            this.segs = pattern.substring(1).split("/");
            this.auth = auth;
            this.handler = handler;
            int n = 0;
            for (String s : segs) if (!s.startsWith("{")) n++;
            this.literals = n;
        }
    }

    final Store store = new Store();
    private final List<Route> routes = new ArrayList<>();
    private final HttpServer http;

    private BackendServer(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        store.baseUrl = baseUrl();
        AccountApi.register(this);
        AuctionApi.register(this);
        OrderApi.register(this);
        UtilsApi.register(this);
    }

    /** Starts on 127.0.0.1:port (0 = any free port). */
    public static BackendServer start(int port) {
        try {
            BackendServer s = new BackendServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    void on(String method, String pattern, int auth, Handler handler) {
        routes.add(new Route(method, pattern, auth, handler));
    }

    // ---------------------------------------------------------------- helpers for tests and the demo

    /** The last SMS code made for the phone (also printed on the log), or null. */
    public synchronized String lastSmsCode(String phone) {
        return store.lastSms.get(phone);
    }

    /** The text of the last captcha image handed out (also printed on the log), or null. */
    public synchronized String lastCaptcha() {
        return store.lastCaptcha;
    }

    /** Moves the stand-in's clock forward; lots and orders whose times pass are settled. */
    public synchronized void advanceClock(long millis) {
        store.clockOffset += millis;
        store.tick();
    }

    /** Ends the lot now, as if its closedAt had come: with bids it becomes an order for the top bidder. */
    public synchronized void closeLot(String prodCodeId) {
        store.tick();
        Store.Lot l = store.needLot(prodCodeId);
        if (l.reviewStatus == 2 && l.prodStatus != 3 && l.prodStatus != 4) store.settle(l, store.now());
    }

    /** The order made from a settled lot, or null. */
    public synchronized String orderOfLot(String prodCodeId) {
        for (Store.Order o : store.orders.values()) if (o.productId.equals(prodCodeId)) return o.orderNo;
        return null;
    }

    /** Adds a bulletin (type 0 splash, 2 auction banner, 3 home banner); keyWord "picture"/"video" for
     *  the splash, summery = the splash video url. Returns its id. */
    public synchronized String addBulletin(int type, String fileUrl, String originUrl, String keyWord, String summery) {
        Store.Bulletin b = new Store.Bulletin();
        b.bulletinId = store.id();
        b.type = type;
        b.fileUrl = fileUrl == null ? "" : fileUrl;
        b.originUrl = originUrl == null ? "" : originUrl;
        b.keyWord = keyWord == null ? "" : keyWord;
        b.summery = summery == null ? "" : summery;
        b.createdAt = store.nowText();
        store.bulletins.add(b);
        return b.bulletinId;
    }

    /** Adds a moment as the platform (type 1 = preview / live show; address = stream url, keyWord = chat
     *  group id). Media urls ending in .mp4/.m3u8/.flv are typed "video", others "image". Returns its id. */
    public synchronized String addMoment(int type, String title, String content, String address, String keyWord,
                                         String... mediaUrls) {
        Store.Moment m = new Store.Moment();
        m.momentId = store.id();
        m.type = type;
        m.title = title == null ? "" : title;
        m.content = content == null ? "" : content;
        m.address = address == null ? "" : address;
        m.keyWord = keyWord == null ? "" : keyWord;
        m.userName = "还原";
        m.createdAt = store.nowText();
        for (String url : mediaUrls) {
            JsonObject media = new JsonObject();
            media.addProperty("fileUrl", url);
            media.addProperty("type", url.matches("(?i).*\\.(mp4|m3u8|flv)$") ? "video" : "image");
            m.medias.add(media);
        }
        store.moments.put(m.momentId, m);
        return m.momentId;
    }

    /** Publishes an app version for /utils/apps/hy/latest (a fresh server knows version "1.0"). */
    public synchronized void addAppVersion(String appVersion, int forceUpdate, String whatsnew, String appLink) {
        Store.AppVersion v = new Store.AppVersion();
        v.appVersion = appVersion;
        v.forceUpdate = forceUpdate;
        v.whatsnew = whatsnew == null ? "" : whatsnew;
        v.appLink = appLink == null ? "" : appLink;
        store.versions.add(v);
    }

    /** Puts money into a user's balance (the app has no top-up screen); writes a ledger row. */
    public synchronized void topUp(String userName, String amount) {
        Store.User u = store.userByLogin(userName);
        if (u == null) throw new IllegalArgumentException("no user " + userName);
        store.move(u, new BigDecimal(amount), 8, "充值");
    }

    /** Decides a shop's featured-promotion application (2 approved, 3 refused). */
    public synchronized void setShopReview(String userName, int reviewStatus) {
        Store.User u = store.userByLogin(userName);
        if (u == null) throw new IllegalArgumentException("no user " + userName);
        u.reviewStatus = reviewStatus;
    }

    // ---------------------------------------------------------------- dispatch

    private void serve(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getRawPath();
            byte[] raw = readAll(ex.getRequestBody());
            Map<String, String> vars = new HashMap<>();
            Route route = match(method, path, vars);
            if (route == null) {
                send(ex, 404, error(404, "没有这个接口: " + method + " " + path));
                return;
            }
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            JsonObject body = new JsonObject();
            if (raw.length > 0 && (type == null || type.contains("json"))) {
                try {
                    body = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
                } catch (RuntimeException e) {
                    if (type != null) {
                        send(ex, 200, error(400, "请求体不是JSON对象"));
                        return;
                    }
                }
            }
            Call c = new Call(vars, query(ex.getRequestURI().getRawQuery()), body, raw,
                    ex.getRequestHeaders().getFirst("Authorization"));
            Object data;
            synchronized (this) {
                store.tick();
                if (route.auth != NONE) {
                    String auth = c.authorization == null ? "" : c.authorization.trim();
                    String token = auth.startsWith("Bearer") ? auth.substring(6).trim() : "";
                    String userId = store.tokens.get(token);
                    if ((route.auth == REQ || !token.isEmpty()) && userId == null) {
                        send(ex, 401, error(401, "登录已失效，请重新登录"));
                        return;
                    }
                    c.user = userId == null ? null : store.users.get(userId);
                }
                data = route.handler.handle(c);
            }
            if (data instanceof Call.Raw) {
                Call.Raw r = (Call.Raw) data;
                ex.getResponseHeaders().set("Content-Type", r.type);
                send(ex, r.status, r.bytes);
                return;
            }
            JsonObject env = new JsonObject();
            env.addProperty("error", 0);
            env.add("data", data instanceof JsonObject || data instanceof com.google.gson.JsonElement
                    ? (com.google.gson.JsonElement) data : store.gson.toJsonTree(data));
            send(ex, 200, env);
        } catch (Call.ApiError e) {
            send(ex, e.code == 401 ? 401 : 200, error(e.code, e.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, error(500, "服务器错误: " + e));
        } finally {
            ex.close();
        }
    }

    private Route match(String method, String path, Map<String, String> vars) {
        String[] segs = path.length() > 1 ? path.substring(1).split("/") : new String[]{""};
        Route best = null;
        Map<String, String> bestVars = null;
        for (Route r : routes) {
            if (!r.method.equals(method) || r.segs.length != segs.length) continue;
            Map<String, String> v = new HashMap<>();
            boolean ok = true;
            for (int i = 0; i < segs.length && ok; i++) {
                String want = r.segs[i];
                String got = decode(segs[i]);
                if (want.startsWith("{")) v.put(want.substring(1, want.length() - 1), got);
                else ok = want.equals(got);
            }
            if (ok && (best == null || r.literals > best.literals)) {
                best = r;
                bestVars = v;
            }
        }
        if (best != null) vars.putAll(bestVars);
        return best;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) q.put(decode(pair), "");
            else q.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
        return q;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static JsonObject error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", code);
        o.addProperty("message", message);
        JsonObject data = new JsonObject();
        data.addProperty("message", message);
        o.add("data", data);
        return o;
    }

    private static void send(HttpExchange ex, int status, JsonObject json) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(ex, status, json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Runs the stand-in on its own: -Dhy.backend.port=<port> (default 8080). */
    public static void main(String[] args) {
        BackendServer s = start(Integer.getInteger("hy.backend.port", 8080));
        Store.log("listening on " + s.baseUrl() + " (uploads: " + s.baseUrl() + "/upload)");
    }
}
