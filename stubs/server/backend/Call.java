/* Stand-in for the app's REST backend (HttpUrls.BASE_URL, not to be had here): one request as the
 * handlers of BackendServer see it (path values, query, JSON body, the signed-in user), plus the
 * business error and the raw (non-envelope) answer they may give. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.Map;

/**
 * Handlers read a request through short helpers that turn blank or malformed input into null or a
 * default instead of failing: q maps an empty query value to null, qi and i fall back to def on
 * any parse error or missing value, and s gives non-primitive body values as JSON text. Only me,
 * need and money throw, each as an ApiError.
 */
final class Call {
    final Map<String, String> path;
    final Map<String, String> query;
    final JsonObject body;
    final byte[] raw;
    final String authorization;
    /** The user of the Bearer token, or null when none was sent (optional routes). */
    Store.User user;

    Call(Map<String, String> path, Map<String, String> query, JsonObject body, byte[] raw, String authorization) {
        this.path = path;
        this.query = query;
        this.body = body;
        this.raw = raw;
        this.authorization = authorization;
    }

    Store.User me() {
        if (user == null) throw new ApiError(401, "请先登录");
        return user;
    }

    String p(String name) {
        return path.get(name);
    }

    String q(String name) {
        String v = query.get(name);
        return v == null || v.isEmpty() ? null : v;
    }

    int qi(String name, int def) {
        try {
            return Integer.parseInt(q(name).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    boolean has(String key) {
        return body.has(key) && !body.get(key).isJsonNull();
    }

    /** Body value as text (numbers and booleans too), null when absent. */
    String s(String key) {
        if (!has(key)) return null;
        JsonElement e = body.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** Body value that must be there. */
    String need(String key, String message) {
        String v = s(key);
        if (v == null || v.trim().isEmpty()) throw new ApiError(400, message);
        return v.trim();
    }

    int i(String key, int def) {
        try {
            return new BigDecimal(s(key).trim()).intValue();
        } catch (RuntimeException e) {
            return def;
        }
    }

    BigDecimal money(String key) {
        return Store.dec(s(key));
    }

    JsonArray arr(String key) {
        return has(key) && body.get(key).isJsonArray() ? body.getAsJsonArray(key) : null;
    }

    JsonObject obj(String key) {
        return has(key) && body.get(key).isJsonObject() ? body.getAsJsonObject(key) : null;
    }

    /** A failure the app reads from the envelope: {"error": code, "message": ...}. */
    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** An answer sent as it is, not wrapped in the envelope (images, the upload reply). */
    static final class Raw {
        final int status;
        final String type;
        final byte[] bytes;

        Raw(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }
}
