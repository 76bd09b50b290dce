/* Stand-in for the app's REST backend (HttpUrls.BASE_URL, not to be had here): the utility
 * endpoints. Captcha images are generated PNGs (java.awt, headless; the text is printed on the log),
 * QR codes are made with zxing core, uploads of the image-upload stand-in are kept in memory
 * (POST /upload with "Authorization: UpToken <token>", served at GET /files/<name>), and bulletins,
 * app versions and notifications come from the server's own state. */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import javax.imageio.ImageIO;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static backend.AccountApi.msg;
import static backend.BackendServer.NONE;
import static backend.BackendServer.OPT;
import static backend.BackendServer.REQ;
import static backend.Store.fail;

final class UtilsApi {
    private static final String CAPTCHA_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private UtilsApi() {
    }

    static void register(BackendServer server) {
        Store st = server.store;

        // ------------------------------------------------------------ captcha
        server.on("GET", "/user/captcha", NONE, c -> {
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < 4; i++) text.append(CAPTCHA_CHARS.charAt(st.random.nextInt(CAPTCHA_CHARS.length())));
            String token = st.randomHex(16);
            st.captchas.put(token, text.toString());
            st.lastCaptcha = text.toString();
            Store.log("captcha " + token + ": " + text);
            JsonObject o = new JsonObject();
            o.addProperty("token", token);
            o.addProperty("url", "/user/captcha/" + token + ".png");
            return o;
        });
        server.on("GET", "/user/captcha/{file}", NONE, c -> {
            String token = c.p("file").replace(".png", "");
            String text = st.captchas.get(token);
            if (text == null) throw new Call.ApiError(404, "验证码已失效");
            return new Call.Raw(200, "image/png", png(captchaImage(text, token.hashCode())));
        });
        server.on("POST", "/user/captcha/validate", NONE, c -> {
            String text = st.captchas.get(String.valueOf(c.s("token")));
            if (text == null) throw fail("验证码已失效，请刷新");
            if (!text.equalsIgnoreCase(String.valueOf(c.s("value")).trim())) throw fail("图形验证码错误");
            return msg("验证成功");
        });

        // ------------------------------------------------------------ files
        server.on("GET", "/utils/qiniu/upToken", REQ, c -> {
            // Each upload token here is just random hex kept in a set for good, and it can be
            // reused for any number of uploads. Qiniu's upload tokens are signed upload policies
            // that carry a deadline and stop working after it.
            String token = st.randomHex(20);
            st.uploadTokens.add(token);
            JsonObject o = new JsonObject();
            o.addProperty("upToken", token);
            o.addProperty("url", st.baseUrl + "/files/");
            return o;
        });
        server.on("POST", "/upload", NONE, c -> {
            String auth = c.authorization == null ? "" : c.authorization.trim();
            String token = auth.startsWith("UpToken ") ? auth.substring(8).trim() : "";
            JsonObject o = new JsonObject();
            if (!st.uploadTokens.contains(token)) {
                o.addProperty("error", "bad token");
                return new Call.Raw(401, "application/json", o.toString().getBytes(StandardCharsets.UTF_8));
            }
            if (c.raw.length == 0) {
                o.addProperty("error", "empty file");
                return new Call.Raw(400, "application/json", o.toString().getBytes(StandardCharsets.UTF_8));
            }
            // The stored name is the first 28 hex digits of the SHA-1 of the bytes plus an
            // extension sniffed from their leading bytes, and it is returned as both "hash" and
            // "key". Qiniu's "hash" is its own etag of the content, not the stored key.
            String name = hash(c.raw) + extension(c.raw);
            st.files.put(name, c.raw);
            o.addProperty("hash", name);
            o.addProperty("key", name);
            return new Call.Raw(200, "application/json", o.toString().getBytes(StandardCharsets.UTF_8));
        });
        server.on("GET", "/files/{name}", NONE, c -> {
            byte[] bytes = st.files.get(c.p("name"));
            if (bytes == null) return new Call.Raw(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return new Call.Raw(200, contentType(bytes), bytes);
        });
        server.on("POST", "/utils/qrcode", OPT, c -> {
            String url = c.need("url", "缺少url");
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix m = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, 300, 300, hints);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) {
                for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
            byte[] bytes = png(img);
            String name = "qr-" + hash(bytes) + ".png";
            st.files.put(name, bytes);
            JsonObject o = new JsonObject();
            o.addProperty("url", st.baseUrl + "/files/" + name);
            return o;
        });

        // ------------------------------------------------------------ bulletins and app versions
        server.on("GET", "/utils/bulletin", NONE, c -> {
            int type = c.qi("type", 0);
            List<Store.Bulletin> list = new ArrayList<>();
            for (Store.Bulletin b : st.bulletins) if (b.type == type) list.add(b);
            Collections.reverse(list);
            return Store.page(list, c, 20);
        });
        server.on("GET", "/utils/apps/hy/latest", NONE, c -> {
            if (st.versions.isEmpty()) throw new Call.ApiError(404, "暂无版本");
            return st.versions.get(st.versions.size() - 1);
        });

        // ------------------------------------------------------------ notifications
        server.on("GET", "/utils/notifications", REQ, c -> {
            List<Store.Notice> mine = notices(st, c.me());
            Collections.reverse(mine);
            return Store.page(mine, c, 20);
        });
        server.on("GET", "/utils/notifications/count", REQ, c -> {
            int n = 0;
            for (Store.Notice x : notices(st, c.me())) if (!x.read) n++;
            JsonObject o = new JsonObject();
            o.addProperty("count", n);
            return o;
        });
        server.on("POST", "/utils/notifications/markAsRead", REQ, c -> {
            for (Store.Notice x : notices(st, c.me())) x.read = true;
            return msg("已读");
        });
        server.on("DELETE", "/utils/notifications/{id}", REQ, c -> {
            for (Store.Notice x : notices(st, c.me())) {
                if (x.notificationId.equals(c.p("id"))) {
                    st.notices.remove(x);
                    return msg("删除成功");
                }
            }
            throw new Call.ApiError(404, "消息不存在");
        });
        server.on("POST", "/utils/mgt/notifications/push", REQ, c -> {
            if (c.arr("recipients") == null) throw fail("缺少recipients");
            JsonObject data = c.obj("data");
            String activity = data != null && data.has("activity") ? data.get("activity").getAsString() : "";
            String objectId = data != null && data.has("userId") ? data.get("userId").getAsString() : "";
            int n = 0;
            for (JsonElement r : c.arr("recipients")) {
                Store.User u = st.userById(r.getAsString());
                if (u == null) continue;
                st.notify(u.userId, c.s("title"), c.s("message"), c.me().avatar, activity, objectId);
                n++;
            }
            JsonObject o = new JsonObject();
            o.addProperty("count", n);
            return o;
        });
    }

    private static List<Store.Notice> notices(Store st, Store.User u) {
        List<Store.Notice> l = new ArrayList<>();
        for (Store.Notice n : st.notices) if (n.userId.equals(u.userId)) l.add(n);
        return l;
    }

    private static BufferedImage captchaImage(String text, long seed) {
        Random r = new Random(seed);
        BufferedImage img = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(0xF2F2F2));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setStroke(new BasicStroke(1.5f));
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(r.nextInt(200), r.nextInt(200), r.nextInt(200)));
            g.drawLine(r.nextInt(120), r.nextInt(44), r.nextInt(120), r.nextInt(44));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 28));
        for (int i = 0; i < text.length(); i++) {
            g.setColor(new Color(r.nextInt(120), r.nextInt(120), r.nextInt(120)));
            g.drawString(String.valueOf(text.charAt(i)), 10 + i * 26, 32 + r.nextInt(6) - 3);
        }
        g.dispose();
        return img;
    }

    private static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static String hash(byte[] bytes) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) sb.append(String.format("%02x", b));
        return sb.substring(0, 28);
    }

    private static String extension(byte[] b) {
        String type = contentType(b);
        return type.equals("image/png") ? ".png" : type.equals("image/jpeg") ? ".jpg" : type.equals("image/gif") ? ".gif"
                : type.equals("video/mp4") ? ".mp4" : "";
    }

    private static String contentType(byte[] b) {
        if (b.length > 3 && (b[0] & 0xFF) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return "image/png";
        if (b.length > 2 && (b[0] & 0xFF) == 0xFF && (b[1] & 0xFF) == 0xD8) return "image/jpeg";
        if (b.length > 2 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') return "image/gif";
        if (b.length > 7 && b[4] == 'f' && b[5] == 't' && b[6] == 'y' && b[7] == 'p') return "video/mp4";
        return "application/octet-stream";
    }
}
