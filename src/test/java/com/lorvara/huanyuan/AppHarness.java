/*
 * Gives the Robolectric tests one local backend server and the helpers that drive the app against
 * it. server() starts the backend once and re-points HttpUrls.BASE_URL and the upload URL at it on
 * every call, so a test that swapped the base URL gets it back from the next server() call.
 * start() and follow() open screens as the system would, after setting the task list and the
 * permissions those screens check. waitUntil() and idle() pump the main looper so the app's HTTP
 * callbacks get delivered. The fixtures (signUp, tokenOf, certifiedSeller, setTradePassword,
 * publishLot) build data over plain HTTP through call(), while logIn() goes through the real
 * LoginActivity and leaves the token that token() reads back.
 */
package com.lorvara.huanyuan;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lorvara.huanyuan.activity.LoginActivity;
import com.lorvara.huanyuan.activity.MainActivity;
import com.lorvara.huanyuan.crypt.MD5Utils;
import com.lorvara.huanyuan.http.HttpUrls;
import com.lorvara.huanyuan.utils.SPUtils;

import android.widget.EditText;

import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.mindrot.jbcrypt.BCrypt;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/**
 * What the tests share: the backend stand-in on 127.0.0.1 with the app pointed at it, the device's task list
 * (BaseActivity reads the top activity's name from it), starting a screen as the system would, and waiting for
 * the app's background calls to come back to the main thread.
 */
public final class AppHarness {
    /**
     * Started lazily by server() and then reused; it is read and written only inside the
     * synchronized server().
     */
    private static BackendServer server;

    /**
     * Only static helpers; nothing creates an instance.
     */
    private AppHarness() {
    }

    /**
     * Synchronized so two callers can never start two servers. Port 0, the default when
     * hy.backend.port is unset, lets BackendServer take any free port. The URLs are re-applied on
     * every call, not only the first, because tests overwrite HttpUrls.BASE_URL to make requests
     * fail.
     */
    public static synchronized BackendServer server() {
        if (server == null) {
            server = BackendServer.start(Integer.getInteger("hy.backend.port", 0));
        }
        HttpUrls.BASE_URL = server.baseUrl();
        System.setProperty("hy.upload.url", server.baseUrl() + "/upload");
        return server;
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the activity the intent names, through create, start and resume. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        // An intent built only from an action carries no component, and the assertion stops there
        // rather than in Class.forName.
        ComponentName component = intent.getComponent();
        assertNotNull("intent names no activity", component);
        // Runs before the screen is built, so its first click is not swallowed by a debounce left
        // over from an earlier test.
        enableClicks();
        // a device whose user has allowed storage (MainActivity and SplashActivity ask for it otherwise)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The task list is replaced by a single task whose top is the screen about to start, so
        // BaseActivity sees that screen and not the previous one.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = component;
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
        try {
            // The class comes from the intent's component, so follow() can open whatever screen an
            // activity asked for without the caller naming it. With the unchecked cast, a wrong T
            // only fails where the result is used.
            Class<T> cls = (Class<T>) Class.forName(component.getClassName());
            // setup() takes the activity through create, start, post-create and resume and makes
            // it visible, so its views are attached when it returns.
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * ButterKnife turns clicks back on from the main looper after each click; a test that ended before the looper ran
     * would leave them off for the next test in the same sandbox, so its own re-enabling runnable is run here.
     */
    private static void enableClicks() {
        try {
            // ENABLE_AGAIN is static, hence get(null) below; setAccessible opens it to reflection
            // from this package.
            java.lang.reflect.Field again = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("ENABLE_AGAIN");
            again.setAccessible(true);
            ((Runnable) again.get(null)).run();
        } catch (ReflectiveOperationException e) {
            // If the field cannot be found or read, the test fails here instead of running with
            // clicks possibly left off.
            throw new AssertionError(e);
        }
    }

    public static <T extends Activity> T start(Class<T> cls) {
        // The intent carries only the class, so the screen starts with no extras.
        return start(new Intent(app(), cls));
    }

    /** Starts the next screen that the activity asked for, as the system would. */
    public static <T extends Activity> T follow(Activity from) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // screen can be followed once, oldest first.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started nothing", next);
        return start(next);
    }

    /** Runs the main looper until the condition holds (the app's HTTP callbacks come back through it). */
    public static void waitUntil(String what, Callable<Boolean> condition) {
        // The 30-second limit is wall-clock time, not Robolectric's clock, because the answers
        // come from OkHttp threads that run in real time.
        long end = System.currentTimeMillis() + 30000;
        try {
            while (System.currentTimeMillis() < end) {
                // idle() runs every main-looper task due now without moving the paused clock;
                // delayed tasks need idleFor, which some callers run inside their condition.
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                // The pause gives the background HTTP threads time to post their callbacks before
                // the next round.
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // Exceptions from the condition, and an interrupted sleep, become AssertionError. An
            // AssertionError thrown inside the condition is an Error, so it passes through
            // untouched.
            throw new AssertionError(e);
        }
        // Reached only when the deadline passes without the condition ever holding.
        fail("timed out waiting for " + what);
    }

    /**
     * Fixture: an account made straight on the backend stand-in (captcha, SMS code, quick sign-up, as
     * RegisterActivity sends them), hashed at BCrypt cost 4: the hash carries its cost and the app's log-in follows it,
     * which keeps hashing inside the sandbox quick. The register job itself is tested through RegisterActivity.
     */
    public static void signUp(String phone, String password) {
        // server() also makes sure call() and the app point at this server before the first
        // request.
        BackendServer s = server();
        try {
            // The captcha request yields only the token; the captcha text is read from the
            // server's own record through lastCaptcha() below.
            String token = call("GET", "/user/captcha", null, null).getJSONObject("data").getString("token");
            // Asking for the OTP is what gives lastSmsCode(phone) a code to return, so it must
            // come before the body is built.
            call("GET", "/user/signup/quick/otp?cellphone=" + phone, null, null);
            JSONObject body = new JSONObject()
                    .put("cellphone", phone)
                    .put("password", BCrypt.hashpw(password, BCrypt.gensalt(4)))
                    .put("smsCode", s.lastSmsCode(phone))
                    .put("captcha", s.lastCaptcha())
                    .put("captchaToken", token)
                    .put("acceptTos", 1);
            // The answer's error field must be 0; anything else fails the test with the whole
            // answer in the message.
            JSONObject answer = call("POST", "/user/signup/quick", body.toString(), null);
            if (answer.getInt("error") != 0) {
                throw new AssertionError("sign-up refused: " + answer);
            }
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** Fixture: signs in over HTTP (as LoginActivity sends it) and returns the access token. */
    public static String tokenOf(String phone, String password) {
        try {
            // The salt is the one stored with the sign-up hash, so hashpw with it reproduces that
            // hash, cost included. Passed through MD5Utils.encrypt, that hash is the password
            // field the sign-in takes.
            String salt = call("GET", "/user/signin/salt/" + phone, null, null).getJSONObject("data").getString("salt");
            JSONObject body = new JSONObject().put("userName", phone)
                    .put("password", MD5Utils.encrypt(BCrypt.hashpw(password, salt)));
            // getJSONObject throws JSONException when data is missing, as on a refused sign-in,
            // and that becomes an AssertionError.
            return call("POST", "/user/signin", body.toString(), null).getJSONObject("data").getString("accessToken");
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Fixture: a seller as the listing rules want one — signed up, real-name certified, with money, a trade password
     * equal to the login password, and the 500 certification fee paid from the balance. Returns the access token.
     */
    public static String certifiedSeller(String phone, String password, String money) {
        // Each step needs the ones before it. The token authorises everything that follows, and
        // the fee payment at the end needs the real-name record, the balance and the trade
        // password already in place.
        signUp(phone, password);
        String token = tokenOf(phone, password);
        try {
            expectOk(call("POST", "/account/auth", new JSONObject().put("name", "张三")
                    .put("idNo", "11010519491231002X").toString(), token));
            // topUp writes the balance on the server directly; money is a decimal string, and
            // "500" covers the 500 fee exactly.
            server().topUp(phone, money);
            setTradePassword(phone, password, token);
            // The trade password was set equal to the login password and hashed with the same
            // salt, so this hash matches it.
            String salt = call("GET", "/user/signin/salt/" + phone, null, null).getJSONObject("data").getString("salt");
            // One item of asset type 1 for 500, matching totalAmount.
            JSONObject item = new JSONObject().put("assetType", 1).put("amount", 500);
            expectOk(call("POST", "/account/cert", new JSONObject().put("totalAmount", 500).put("acceptTos", true)
                    .put("password", BCrypt.hashpw(password, salt))
                    .put("items", new org.json.JSONArray().put(item)).toString(), token));
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
        return token;
    }

    /** Fixture: the trade password set through the SMS reset, hashed with the login salt as the app does. */
    public static void setTradePassword(String phone, String tradePassword, String token) {
        try {
            // Order matters: the OTP issues the code, validate accepts it, and only then does the
            // reset PUT go through. Each step must answer error 0.
            expectOk(call("GET", "/account/password/reset/otp", null, token));
            expectOk(call("POST", "/account/password/reset/validate",
                    new JSONObject().put("smsCode", server().lastSmsCode(phone)).toString(), token));
            String salt = call("GET", "/user/signin/salt/" + phone, null, null).getJSONObject("data").getString("salt");
            // Hashed with the login salt, so the value equals what tokenOf hashes before MD5 and
            // what certifiedSeller later sends as its payment password.
            String hash = BCrypt.hashpw(tradePassword, salt);
            expectOk(call("PUT", "/account/password/reset",
                    new JSONObject().put("password", hash).put("confirmPassword", hash).toString(), token));
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Fixture: a listed lot (reviewStatus 2, as PublicFragment sends it) open from now for the given hours; returns
     * its prodCodeId. Prices are strings as the publish form sends them; bail "0" means no deposit.
     */
    public static String publishLot(String token, String name, String startPrice, String addPrice, String bail,
                                    int hours) {
        try {
            // No time zone is given, so both times are local wall-clock times in the JVM's default
            // zone.
            java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.CHINA);
            // issuedAt is one minute in the past, so the lot is already open when published.
            // closedAt uses a long product because an int product overflows from 597 hours up: 597
            // × 3,600,000 = 2,149,200,000, which is more than 2,147,483,647.
            long now = new java.util.Date().getTime();
            JSONObject body = new JSONObject().put("reviewStatus", "2").put("prodName", name).put("parValue", 0)
                    .put("prodInfo", name + "的介绍").put("maxEvaluatedAmount", 0)
                    .put("issuedAt", f.format(new java.util.Date(now - 60000)))
                    .put("closedAt", f.format(new java.util.Date(now + hours * 3600000L)))
                    .put("minApplyAmount", startPrice).put("minAddAmount", addPrice).put("bailAmount", bail)
                    .put("prodType", 1).put("periodType", "1").put("tags", new org.json.JSONArray());
            // The picture URL points at the server's /files path under the lot's name, so lists
            // that show a lot's first picture have one.
            String image = server().baseUrl() + "/files/" + name + ".png";
            JSONObject attached = new JSONObject().put("fileUrl", image).put("thumbnailUrl", image);
            body.put("details", new org.json.JSONArray().put(new JSONObject().put("prodInfo", "项目附件")
                    .put("prodDetail", name + "的介绍").put("attacheds", new org.json.JSONArray().put(attached))));
            JSONObject answer = expectOk(call("POST", "/mgt/products", body.toString(), token));
            Object data = answer.get("data");
            // data may come back as an object holding prodCodeId or as a bare value; either way it
            // is returned as the id string.
            return data instanceof JSONObject ? ((JSONObject) data).getString("prodCodeId") : String.valueOf(data);
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Returns the answer unchanged so calls can be wrapped inline.
     */
    private static JSONObject expectOk(JSONObject answer) throws JSONException {
        if (answer.getInt("error") != 0) {
            throw new AssertionError("refused: " + answer);
        }
        return answer;
    }

    /** Logs in through LoginActivity as a person would, and returns the MainActivity it opens. */
    public static MainActivity logIn(String phone, String password) {
        // Called first so BASE_URL points at the server before LoginActivity makes its request.
        server();
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.username_edt)).setText(phone);
        ((EditText) login.findViewById(R.id.password_edt)).setText(password);
        // The tap goes through ButterKnife's listener, which start() has just re-enabled.
        login.findViewById(R.id.login_btn).performClick();
        // LoginActivity finishes itself once the sign-in answer is handled; until then the looper
        // keeps being pumped.
        waitUntil("log-in", login::isFinishing);
        // The screen LoginActivity started is returned at the caller's type, MainActivity here.
        return follow(login);
    }

    /** The signed-in user's access token, as LoginActivity stored it. */
    public static String token() {
        // Reads the same preferences file and key that LoginActivity writes; returns the given
        // default when no one has signed in.
        return (String) SPUtils.get(app(), "login_data", "user_token_key", "");
    }

    /** A plain HTTP call to the backend stand-in (fixtures only); token may be null. */
    public static JSONObject call(String method, String path, String json, String token) {
        // A null json gives a request with no body, as GET needs; otherwise the body is sent as
        // application/json.
        Request.Builder builder = new Request.Builder().url(server().baseUrl() + path)
                .method(method, json == null ? null : RequestBody.create(MediaType.parse("application/json"), json));
        if (token != null) {
            builder.header("Authorization", "Bearer " + token);
        }
        // execute() is synchronous, so a fixture finishes before the test goes on, and
        // try-with-resources closes the response. A failed connection or a non-JSON body fails the
        // test.
        try (Response response = HTTP.newCall(builder.build()).execute()) {
            return new JSONObject(response.body().string());
        } catch (IOException | JSONException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * One client shared by all fixture calls, separate from whatever client the app uses.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();

    /** A private field of a screen, for state that a screen loads without showing it. */
    public static Object field(Object target, String name) {
        try {
            // getDeclaredField looks only at the object's own runtime class, so a field declared
            // in a superclass is not found and the call fails.
            java.lang.reflect.Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void idle() {
        // Runs what is due on the main looper without advancing the clock. Tests call it before a
        // second tap so that ButterKnife's re-enabling runnable has run.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
