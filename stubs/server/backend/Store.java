/* Stand-in for the app's REST backend (HttpUrls.BASE_URL, not to be had here): its in-memory state
 * (users, tokens, SMS codes, lots, bids, deposits, orders, refunds, the money ledger, social data,
 * files) and the rules shared by the handlers: the clock that opens and settles lots, the ledger
 * that moves money, and the JSON views in the field names the app's beans read. */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every entity lives in these maps and lists under ids drawn from one counter, so ids never repeat
 * across kinds; the first id is "1001". tick drives time: refreshLot opens or settles each lot,
 * and settle turns the top bid into an order whose total is parValue, then returns the other
 * deposits. A balance changes in move, which refuses a debit larger than the balance and writes a
 * Jour row in the same step. Order.escrow is paid out by deliver to the seller, or split by
 * completeRefund, with min(refund, escrow) going to the buyer and the remainder to the seller;
 * expire gives the buyer's held deposit to the seller. Orders and refunds are rendered with gson,
 * so their transient fields never reach the app. All times are local, formatted to the second, and
 * now() adds clockOffset so that tests can move the clock.
 */
final class Store {
    static final long HOUR = 3600_000L, DAY = 24 * HOUR;
    static final long PAY_WITHIN = 3 * DAY, SHIP_WITHIN = 3 * DAY, RECEIVE_WITHIN = 10 * DAY, POSTPONE = 3 * DAY;
    static final BigDecimal CERT_FEE = new BigDecimal("500.00");

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final SecureRandom random = new SecureRandom();
    String baseUrl;
    long clockOffset;
    private long seq = 1000;

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, String> lastSms = new HashMap<>();
    final Map<String, String> captchas = new HashMap<>();
    String lastCaptcha;
    final Map<String, String> resetTokens = new HashMap<>();
    final Set<String> resetTokensPassed = new HashSet<>();
    final Set<String> uploadTokens = new HashSet<>();
    final Map<String, byte[]> files = new HashMap<>();

    final Map<String, Lot> lots = new LinkedHashMap<>();
    final List<Bid> bids = new ArrayList<>();
    final List<Bail> bails = new ArrayList<>();
    final Map<String, Moment> moments = new LinkedHashMap<>();
    final Map<String, Social> social = new HashMap<>();
    final List<Favorite> favorites = new ArrayList<>();
    final Map<String, Set<String>> screened = new HashMap<>();

    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, Refund> refunds = new LinkedHashMap<>();
    final Map<String, Trade> trades = new LinkedHashMap<>();
    final List<Jour> jours = new ArrayList<>();
    final List<Card> cards = new ArrayList<>();
    final List<Contact> contacts = new ArrayList<>();
    final List<Notice> notices = new ArrayList<>();
    final List<Bulletin> bulletins = new ArrayList<>();
    final List<AppVersion> versions = new ArrayList<>();
    final List<Bank> banks = new ArrayList<>();

    // ---------------------------------------------------------------- entities

    static final class User {
        String userId, userName, cellphone, chatId, chatToken, password, tradePassword, openId;
        String nickName = "", avatar = "", province = "", city = "", hobby = "", name = "", idNo = "";
        String shopName = "", shopComment = "", restraintIds = "0", wechat = "", personality = "";
        int reviewStatus;
        BigDecimal balance = BigDecimal.ZERO.setScale(2), certFee = BigDecimal.ZERO.setScale(2);
        boolean payResetAllowed;
    }

    static final class Lot {
        String prodCodeId, userId, prodName = "", prodInfo = "", periodType = "1";
        int prodType = 1, prodStatus, reviewStatus, prodFlag;
        BigDecimal parValue = BigDecimal.ZERO, minApplyAmount = BigDecimal.ZERO, minAddAmount = BigDecimal.ZERO,
                bailAmount = BigDecimal.ZERO, maxRaisedAmount = BigDecimal.ZERO, maxEvaluatedAmount = BigDecimal.ZERO;
        Long issuedAt, closedAt, succeedAt;
        long createdAt;
        JsonArray tags = new JsonArray(), details = new JsonArray();
    }

    /** BidBean. */
    static final class Bid {
        String bidId, productId, userId, userName, userAvatar, price, createdAt;
        int userLevel;
    }

    /** A deposit (保证金) paid for one lot: held until the lot settles or its order is paid. */
    static final class Bail {
        String userId, prodCodeId;
        BigDecimal amount;
        String state = "held";
    }

    /** DiscoverBean (moments: previews, live shows, posts). */
    static final class Moment {
        String momentId, userId, title = "", content = "", userName = "", userAvatar = "", createdAt;
        String address = "", keyWord = "";
        int type;
        JsonArray medias = new JsonArray();
    }

    /** Counters and lists a moment, or a lot (the app uses the moment paths with lot ids), carries. */
    static final class Social {
        int clickCount, shareCount;
        final Set<String> likes = new LinkedHashSet<>();
        final List<JsonObject> comments = new ArrayList<>();
    }

    /** favType 0 = favourite lot, 3 = footprint, 5 = followed user. */
    static final class Favorite {
        String userId, objectId, createdAt;
        int favType;
    }

    /** StateBean; transient fields are the stand-in's own bookkeeping. */
    static final class Order {
        String orderNo, productCompany, contractCellphone, productImage, contractAddress, contractMailTo;
        String shippingCarrier, shippingNo, deliveryExpiredAt, shippingExpiredAt, expiredAt, deliveredAt;
        String brokerCellphone, userCellphone, productUserId, platformAccountId, createdAt, productName, total;
        String username, productId, refundId;
        Boolean deliveryDelayed = false, payOffline = false;
        Integer refundStatus;
        int status;
        transient String buyerId;
        transient BigDecimal escrow = BigDecimal.ZERO;
        transient boolean hiddenForBuyer, hiddenForSeller;
        transient Float point;
        transient String ratingComment;
    }

    /** RefundDetailBean (without the nested order, added by the view). */
    static final class Refund {
        String id, orderNo, productId, productName, contact, cellphone, address, sellerName, userName, amount;
        String comment, description, createdAt, shippingCarrier, shippingNo;
        int status, refundType, refundReason;
        transient final List<JsonObject> journals = new ArrayList<>();
    }

    static final class Trade {
        String tradeSerialNo, kind, ref, userId, status = "unpaid";
        BigDecimal amount;
        int payChannel;
    }

    /** BalanceBean: amount is signed, transType 0 = out (支出), 1 = in (收入). */
    static final class Jour {
        String createdAt, tradeRemark, amount;
        int tradeType, transType;
        transient String userId;
    }

    /** BankBean of a bound card. */
    static final class Card {
        String cardId, bankName, bankNo, cardNo, cellphone;
        transient String userId;
    }

    /** AddsBean. */
    static final class Contact {
        String contactId, userId, contactName = "", contactPhone = "", province = "", city = "", town = "";
        String address = "", zipcode = "";
        int defaultFlag;
    }

    /** MsgBean. */
    static final class Notice {
        String notificationId, notificationHeadline, notificationBody, notificationCoverImage = "";
        String notificationCreatedAt, notificationObjectType = "", notificationObjectId = "";
        boolean read;
        transient String userId;
    }

    /** BannerBean / splash entry. */
    static final class Bulletin {
        String bulletinId, fileUrl, originUrl, keyWord, summery, createdAt;
        int type;
    }

    static final class AppVersion {
        String appVersion, whatsnew, appLink;
        int forceUpdate;
    }

    /** BankBean of the bank list. */
    static final class Bank {
        String bankName, bankNo, oneUpperLimitOut, upperLimitOut;

        Bank(String bankName, String bankNo) {
            this.bankName = bankName;
            this.bankNo = bankNo;
            this.oneUpperLimitOut = "50000.00";
            this.upperLimitOut = "200000.00";
        }
    }

    Store() {
        String[][] list = {{"中国邮政储蓄银行", "100"}, {"中国工商银行", "102"}, {"中国农业银行", "103"},
                {"中国银行", "104"}, {"中国建设银行", "105"}, {"交通银行", "301"}, {"中信银行", "302"},
                {"中国光大银行", "303"}, {"华夏银行", "304"}, {"中国民生银行", "305"}, {"广发银行", "306"},
                {"平安银行", "307"}, {"招商银行", "308"}, {"兴业银行", "309"}, {"浦发银行", "310"},
                {"上海银行", "401"}, {"北京银行", "4031000"}};
        for (String[] b : list) banks.add(new Bank(b[0], b[1]));
        AppVersion v = new AppVersion();
        v.appVersion = "1.0";
        v.whatsnew = "";
        v.appLink = "";
        versions.add(v);
    }

    // ---------------------------------------------------------------- basics

    /** Wall-clock time plus the offset the tests may add. Taken from new Date(): inside a Robolectric
     *  sandbox a direct System.currentTimeMillis() call is redirected to the paused Android clock. */
    long now() {
        return new Date().getTime() + clockOffset;
    }

    String id() {
        return String.valueOf(++seq);
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String fmt(Long millis) {
        return millis == null ? null : new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date(millis));
    }

    String nowText() {
        return fmt(now());
    }

    /** Reads "yyyy-MM-ddTHH:mm:ss", "yyyy-MM-dd HH:mm[:ss]" or "yyyy-MM-dd" (local time). */
    static Long parseTime(String s) {
        if (s == null || s.trim().isEmpty()) return null;
        String t = s.trim().replace('T', ' ');
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat df = new SimpleDateFormat(f);
                df.setLenient(false);
                return df.parse(t).getTime();
            } catch (ParseException ignored) {
            }
        }
        throw new Call.ApiError(400, "时间格式错误: " + s);
    }

    static BigDecimal dec(String s) {
        if (s == null || s.trim().isEmpty()) return null;
        try {
            return new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            throw new Call.ApiError(400, "金额格式错误: " + s);
        }
    }

    static String money(BigDecimal d) {
        return (d == null ? BigDecimal.ZERO : d).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String md5(String s) {
        try {
            byte[] h = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte x : h) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void log(String line) {
        System.out.println("[backend] " + line);
    }

    static Call.ApiError fail(String message) {
        return new Call.ApiError(400, message);
    }

    static <T> List<T> page(List<T> list, Call c, int defSize) {
        int size = Math.max(1, c.qi("pageSize", defSize));
        int page = Math.max(1, c.qi("page", 1));
        int from = Math.min(list.size(), (page - 1) * size);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    static Set<Integer> intSet(String csv) {
        Set<Integer> set = new HashSet<>();
        if (csv == null) return null;
        for (String p : csv.split(",")) {
            if (!p.trim().isEmpty()) set.add(Integer.parseInt(p.trim()));
        }
        return set;
    }

    JsonArray toArray(List<?> list) {
        JsonArray a = new JsonArray();
        for (Object o : list) a.add(o instanceof JsonElement ? (JsonElement) o : gson.toJsonTree(o));
        return a;
    }

    // ---------------------------------------------------------------- users, tokens, codes

    User userByLogin(String login) {
        if (login == null) return null;
        for (User u : users.values()) {
            if (login.equals(u.userName) || login.equals(u.cellphone)) return u;
        }
        return null;
    }

    /** By user id, or by chat id (the chat screens look users up by their chat id). */
    User userById(String id) {
        User u = users.get(id);
        if (u != null) return u;
        for (User x : users.values()) if (x.chatId.equals(id)) return x;
        return null;
    }

    User needUser(String id) {
        User u = id == null ? null : userById(id);
        if (u == null) throw new Call.ApiError(404, "用户不存在");
        return u;
    }

    User newUser(String cellphone, String passwordHash) {
        User u = new User();
        u.userId = id();
        u.userName = cellphone;
        u.cellphone = cellphone;
        u.password = passwordHash;
        u.chatId = "hy_" + u.userId;
        u.chatToken = randomHex(16);
        users.put(u.userId, u);
        return u;
    }

    /** What sign-in, sign-up and bind answer. */
    JsonObject session(User u) {
        String token = randomHex(24);
        tokens.put(token, u.userId);
        JsonObject o = new JsonObject();
        o.addProperty("accessToken", token);
        o.addProperty("userName", u.userName);
        o.addProperty("userId", u.userId);
        o.addProperty("chatId", u.chatId);
        o.addProperty("chatToken", u.chatToken);
        return o;
    }

    static String saltOf(String bcryptHash) {
        return bcryptHash != null && bcryptHash.length() >= 29 ? bcryptHash.substring(0, 29) : null;
    }

    /** Makes a 6-digit code for the phone, keeps it for the purpose and prints it on the log. */
    void sendSms(String purpose, String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) throw fail("手机号格式不正确");
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(purpose + ":" + phone, code);
        lastSms.put(phone, code);
        log("SMS to " + phone + " (" + purpose + "): " + code);
    }

    void checkSms(String purpose, String phone, String code, boolean consume) {
        String key = purpose + ":" + phone;
        String want = smsCodes.get(key);
        if (want == null || code == null || !want.equals(code.trim())) throw fail("短信验证码错误");
        if (consume) smsCodes.remove(key);
    }

    void checkTradePassword(User u, String hash) {
        if (u.tradePassword == null) throw fail("请先设置交易密码");
        if (!u.tradePassword.equals(hash)) throw fail("交易密码错误");
    }

    String displayName(User u) {
        return u.nickName.isEmpty() ? u.userName : u.nickName;
    }

    String shopName(User u) {
        return u.shopName.isEmpty() ? displayName(u) : u.shopName;
    }

    static String masked(String phone) {
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    int level(User u) {
        int done = 0;
        for (Order o : orders.values()) {
            if (u.userId.equals(o.productUserId) && (o.status == 31 || o.status == 18)) done++;
        }
        return Math.min(14, done);
    }

    String gradeScore(User u) {
        double sum = 0;
        int n = 0;
        for (Order o : orders.values()) {
            if (u.userId.equals(o.productUserId) && o.point != null) {
                sum += o.point;
                n++;
            }
        }
        return n == 0 ? "0.0" : new BigDecimal(sum / n).setScale(1, RoundingMode.HALF_UP).toPlainString();
    }

    String breachScore(User u) {
        int n = 0;
        for (Order o : orders.values()) if (u.userId.equals(o.buyerId) && o.status == 3) n++;
        return String.valueOf(n);
    }

    List<String> followersOf(String userId) {
        List<String> l = new ArrayList<>();
        for (Favorite f : favorites) if (f.favType == 5 && f.objectId.equals(userId)) l.add(f.userId);
        return l;
    }

    List<String> followeesOf(String userId) {
        List<String> l = new ArrayList<>();
        for (Favorite f : favorites) if (f.favType == 5 && f.userId.equals(userId)) l.add(f.objectId);
        return l;
    }

    Favorite favorite(String userId, int favType, String objectId) {
        for (Favorite f : favorites) {
            if (f.favType == favType && f.userId.equals(userId) && f.objectId.equals(objectId)) return f;
        }
        return null;
    }

    boolean has(User viewer, int favType, String objectId) {
        return viewer != null && favorite(viewer.userId, favType, objectId) != null;
    }

    void addFavorite(String userId, int favType, String objectId) {
        Favorite f = favorite(userId, favType, objectId);
        if (f != null) favorites.remove(f);
        f = new Favorite();
        f.userId = userId;
        f.favType = favType;
        f.objectId = objectId;
        f.createdAt = nowText();
        favorites.add(f);
    }

    /** UserBean. The own profile shows the phone masked plus fullPhone; others see the phone. */
    JsonObject userView(User u, boolean self) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.userId);
        o.addProperty("userName", u.userName);
        o.addProperty("nickName", u.nickName);
        o.addProperty("avatar", u.avatar);
        o.addProperty("province", u.province);
        o.addProperty("city", u.city);
        o.addProperty("shopName", u.shopName);
        o.addProperty("shopComment", u.shopComment);
        o.addProperty("hobby", u.hobby);
        o.addProperty("name", u.name);
        o.addProperty("restraintIds", u.restraintIds);
        o.addProperty("wechat", u.wechat);
        o.addProperty("personality", u.personality);
        o.addProperty("chatId", u.chatId);
        o.addProperty("level", level(u));
        o.addProperty("reviewStatus", u.reviewStatus);
        o.addProperty("cellphone", self ? masked(u.cellphone) : u.cellphone);
        if (self) o.addProperty("fullPhone", u.cellphone);
        return o;
    }

    /** ShopBean. */
    JsonObject shopView(User u, User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("shopId", u.userId);
        o.addProperty("userId", u.userId);
        o.addProperty("userName", u.userName);
        o.addProperty("chatId", u.chatId);
        o.addProperty("avatar", u.avatar);
        o.addProperty("shopName", shopName(u));
        o.addProperty("comment", u.shopComment);
        o.addProperty("province", u.province);
        o.addProperty("city", u.city);
        o.addProperty("gradeScore", gradeScore(u));
        o.addProperty("breachScore", breachScore(u));
        o.addProperty("followerCount", String.valueOf(followersOf(u.userId).size()));
        o.addProperty("level", level(u));
        o.addProperty("reviewStatus", u.reviewStatus);
        o.addProperty("authed", !u.name.isEmpty());
        o.addProperty("followed", has(viewer, 5, u.userId));
        return o;
    }

    /** CareBean. */
    JsonObject careView(User u, User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.userId);
        o.addProperty("userName", u.userName);
        o.addProperty("nickName", u.nickName);
        o.addProperty("shopName", shopName(u));
        o.addProperty("avatar", u.avatar);
        o.addProperty("gradeScore", gradeScore(u));
        o.addProperty("level", level(u));
        o.addProperty("followed", has(viewer, 5, u.userId));
        return o;
    }

    // ---------------------------------------------------------------- money

    /** Moves money into (positive) or out of (negative) the user's balance and writes the ledger row. */
    void move(User u, BigDecimal amount, int tradeType, String remark) {
        if (amount.signum() < 0 && u.balance.compareTo(amount.negate()) < 0) throw fail("余额不足");
        u.balance = u.balance.add(amount).setScale(2, RoundingMode.HALF_UP);
        Jour j = new Jour();
        j.userId = u.userId;
        j.createdAt = nowText();
        j.tradeType = tradeType;
        j.tradeRemark = remark;
        j.amount = money(amount);
        j.transType = amount.signum() < 0 ? 0 : 1;
        jours.add(j);
    }

    Trade newTrade(String kind, String ref, User u, BigDecimal amount) {
        Trade t = new Trade();
        t.tradeSerialNo = "T" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now())) + id();
        t.kind = kind;
        t.ref = ref;
        t.userId = u.userId;
        t.amount = amount;
        trades.put(t.tradeSerialNo, t);
        return t;
    }

    /** The answer of an outside channel (WeChat 6/1, Alipay 5, quick pay 3): the trade stays unpaid. */
    String redirect(Trade t, int payChannel, String subject) {
        t.status = "pending";
        t.payChannel = payChannel;
        if (payChannel == 5) {
            return "alipays://platformapi/startapp?out_trade_no=" + t.tradeSerialNo + "&total_amount=" + money(t.amount) + "&subject=" + subject;
        }
        if (payChannel == 3) {
            return "<html><body><h3>快捷支付</h3><p>" + subject + " ¥" + money(t.amount) + "</p><p>交易号 "
                    + t.tradeSerialNo + "</p><p>支付网关不可用，交易保持未支付。</p></body></html>";
        }
        JsonObject w = new JsonObject();
        w.addProperty("appid", "YOUR_WECHAT_APP_ID");
        w.addProperty("partnerid", "hy-standin");
        w.addProperty("prepayid", t.tradeSerialNo);
        w.addProperty("package", "Sign=WXPay");
        w.addProperty("noncestr", randomHex(8));
        w.addProperty("timestamp", String.valueOf(now() / 1000));
        w.addProperty("sign", md5(t.tradeSerialNo + w.get("noncestr").getAsString()).toUpperCase());
        return w.toString();
    }

    BigDecimal heldBails(User u) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Bail b : bails) if (b.userId.equals(u.userId) && b.state.equals("held")) sum = sum.add(b.amount);
        return sum;
    }

    Bail heldBail(String userId, String prodCodeId) {
        for (Bail b : bails) {
            if (b.userId.equals(userId) && b.prodCodeId.equals(prodCodeId) && b.state.equals("held")) return b;
        }
        return null;
    }

    void returnBail(Bail b, String prodName) {
        b.state = "returned";
        User u = users.get(b.userId);
        if (u != null) move(u, b.amount, 20, "退回保证金 " + prodName);
    }

    void returnBails(Lot l, String exceptUserId) {
        for (Bail b : new ArrayList<>(bails)) {
            if (b.prodCodeId.equals(l.prodCodeId) && b.state.equals("held") && !b.userId.equals(exceptUserId)) {
                returnBail(b, l.prodName);
            }
        }
    }

    // ---------------------------------------------------------------- notifications

    void notify(String userId, String headline, String body, String cover, String objectType, String objectId) {
        Notice n = new Notice();
        n.notificationId = id();
        n.userId = userId;
        n.notificationHeadline = headline;
        n.notificationBody = body;
        n.notificationCoverImage = cover == null ? "" : cover;
        n.notificationCreatedAt = nowText();
        n.notificationObjectType = objectType == null ? "" : objectType;
        n.notificationObjectId = objectId == null ? "" : objectId;
        notices.add(n);
    }

    // ---------------------------------------------------------------- lots and the clock

    Lot needLot(String id) {
        Lot l = id == null ? null : lots.get(id);
        if (l == null) throw new Call.ApiError(404, "拍品不存在");
        return l;
    }

    Social social(String id) {
        Social s = social.get(id);
        if (s == null) {
            s = new Social();
            social.put(id, s);
        }
        return s;
    }

    List<Bid> bidsOf(String prodCodeId) {
        List<Bid> l = new ArrayList<>();
        for (Bid b : bids) if (b.productId.equals(prodCodeId)) l.add(b);
        Collections.reverse(l);
        return l;
    }

    /** Runs before every request: opens lots whose start has come, settles those past closedAt,
     *  expires unpaid orders and confirms receipt of orders past their receiving deadline. */
    void tick() {
        long now = now();
        for (Lot l : lots.values()) refreshLot(l, now);
        for (Order o : orders.values()) {
            if ((o.status == 0 || o.status == 11) && now >= parseTime(o.expiredAt)) expire(o);
            if (o.status == 30 && !refundOpen(o) && now >= parseTime(o.deliveryExpiredAt)) deliver(o);
        }
    }

    void refreshLot(Lot l, long now) {
        if (l.reviewStatus != 2) {
            l.prodStatus = 0;
            return;
        }
        if (l.prodStatus == 3 || l.prodStatus == 4) return;
        if (l.closedAt != null && now >= l.closedAt) {
            settle(l, l.closedAt);
        } else {
            l.prodStatus = l.issuedAt == null || now >= l.issuedAt ? 1 : 0;
        }
    }

    /** Ends a lot: the top bidder gets an order at the current price, the other deposits go back. */
    void settle(Lot l, long at) {
        List<Bid> list = bidsOf(l.prodCodeId);
        Bid top = list.isEmpty() ? null : list.get(0);
        l.closedAt = at;
        if (top == null) {
            l.prodStatus = 4;
            returnBails(l, null);
            return;
        }
        l.prodStatus = 3;
        l.succeedAt = at;
        returnBails(l, top.userId);
        User seller = users.get(l.userId), buyer = users.get(top.userId);
        Order o = new Order();
        o.orderNo = "HY" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now())) + id();
        o.status = 0;
        o.total = money(l.parValue);
        o.productId = l.prodCodeId;
        o.productName = l.prodName;
        o.productImage = firstImage(l);
        o.productUserId = seller.userId;
        o.productCompany = shopName(seller);
        o.brokerCellphone = seller.cellphone;
        o.buyerId = buyer.userId;
        o.platformAccountId = buyer.userId;
        o.username = displayName(buyer);
        o.userCellphone = buyer.cellphone;
        o.createdAt = nowText();
        o.expiredAt = fmt(now() + PAY_WITHIN);
        orders.put(o.orderNo, o);
        notify(buyer.userId, "竞拍成功", "恭喜您以¥" + o.total + "拍得「" + l.prodName + "」，请及时付款",
                o.productImage, "OrderDetailsActivity", o.orderNo);
        notify(seller.userId, "拍品成交", "「" + l.prodName + "」已以¥" + o.total + "成交",
                o.productImage, "OrderDetailsActivity", o.orderNo);
    }

    static String firstImage(Lot l) {
        for (JsonElement e : l.details) {
            JsonObject d = e.getAsJsonObject();
            if (d.has("attacheds") && d.get("attacheds").isJsonArray() && d.getAsJsonArray("attacheds").size() > 0) {
                JsonObject a = d.getAsJsonArray("attacheds").get(0).getAsJsonObject();
                if (a.has("fileUrl")) return a.get("fileUrl").getAsString();
            }
        }
        return "";
    }

    /** AuctionedBean / ProductsBean, with the viewer's stats. */
    JsonObject lotView(Lot l, User viewer, boolean withDetailText) {
        JsonObject o = new JsonObject();
        o.addProperty("prodCodeId", l.prodCodeId);
        o.addProperty("userId", l.userId);
        o.addProperty("prodName", l.prodName);
        o.addProperty("prodInfo", l.prodInfo);
        o.addProperty("prodType", l.prodType);
        o.addProperty("prodStatus", l.prodStatus);
        o.addProperty("reviewStatus", l.reviewStatus);
        o.addProperty("prodFlag", l.prodFlag);
        o.addProperty("periodType", l.periodType);
        o.addProperty("parValue", money(l.parValue));
        o.addProperty("minApplyAmount", money(l.minApplyAmount));
        o.addProperty("minAddAmount", money(l.minAddAmount));
        o.addProperty("bailAmount", money(l.bailAmount));
        o.addProperty("maxRaisedAmount", money(l.maxRaisedAmount));
        o.addProperty("maxEvaluatedAmount", money(l.maxEvaluatedAmount));
        o.addProperty("issuedAt", l.issuedAt == null ? "" : fmt(l.issuedAt));
        o.addProperty("closedAt", l.closedAt == null ? "" : fmt(l.closedAt));
        o.addProperty("succeedAt", l.succeedAt == null ? "" : fmt(l.succeedAt));
        o.addProperty("createdAt", fmt(l.createdAt));
        int bidCount = bidsOf(l.prodCodeId).size();
        o.addProperty("investCount", bidCount);
        o.add("tags", l.tags.deepCopy());
        JsonArray details = l.details.deepCopy();
        if (!withDetailText) {
            for (JsonElement e : details) e.getAsJsonObject().remove("prodDetail");
        }
        o.add("details", details);
        User seller = users.get(l.userId);
        Social s = social(l.prodCodeId);
        JsonObject st = new JsonObject();
        st.addProperty("userName", seller == null ? "" : shopName(seller));
        st.addProperty("avatar", seller == null ? "" : seller.avatar);
        st.addProperty("level", seller == null ? 0 : level(seller));
        st.addProperty("clickCount", String.valueOf(s.clickCount));
        st.addProperty("bidCount", String.valueOf(bidCount));
        st.addProperty("likeCount", String.valueOf(s.likes.size()));
        st.addProperty("liked", viewer != null && s.likes.contains(viewer.userId));
        st.addProperty("followed", has(viewer, 5, l.userId));
        st.addProperty("favored", has(viewer, 0, l.prodCodeId));
        o.add("stats", st);
        return o;
    }

    // ---------------------------------------------------------------- orders

    Order needOrder(String orderNo, User u) {
        Order o = orderNo == null ? null : orders.get(orderNo);
        if (o == null) throw new Call.ApiError(404, "订单不存在");
        if (!u.userId.equals(o.buyerId) && !u.userId.equals(o.productUserId)) throw new Call.ApiError(403, "无权操作该订单");
        return o;
    }

    static boolean refundOpen(Order o) {
        return o.refundStatus != null && o.refundStatus != 4;
    }

    void expire(Order o) {
        o.status = 3;
        Bail b = heldBail(o.buyerId, o.productId);
        User seller = users.get(o.productUserId);
        if (b != null && seller != null) {
            b.state = "forfeited";
            move(seller, b.amount, 8, "买家逾期未付款，保证金赔付 " + o.orderNo);
        }
    }

    /** Receipt confirmed: the order waits for its rating and the seller is paid from escrow. */
    void deliver(Order o) {
        o.status = 31;
        o.deliveredAt = nowText();
        if (o.escrow.signum() > 0) {
            move(users.get(o.productUserId), o.escrow, 8, "订单收款 " + o.orderNo);
            o.escrow = BigDecimal.ZERO;
        }
    }

    JsonObject orderView(Order o) {
        return gson.toJsonTree(o).getAsJsonObject();
    }

    // ---------------------------------------------------------------- refunds

    Refund needRefund(String id, User u) {
        Refund r = id == null ? null : refunds.get(id);
        if (r == null) throw new Call.ApiError(404, "退款申请不存在");
        needOrder(r.orderNo, u);
        return r;
    }

    void journal(Refund r, String title, String description) {
        JsonObject j = new JsonObject();
        j.addProperty("title", title);
        j.addProperty("description", description == null ? "" : description);
        j.addProperty("createdAt", nowText());
        r.journals.add(j);
    }

    void setRefundStatus(Refund r, int status) {
        r.status = status;
        orders.get(r.orderNo).refundStatus = status;
    }

    /** Refund done: the buyer gets the refund from escrow, the seller any rest. */
    void completeRefund(Refund r) {
        Order o = orders.get(r.orderNo);
        setRefundStatus(r, 3);
        BigDecimal back = dec(r.amount).min(o.escrow);
        if (back.signum() > 0) move(users.get(o.buyerId), back, 7, "订单退款 " + o.orderNo);
        BigDecimal rest = o.escrow.subtract(back.max(BigDecimal.ZERO));
        if (rest.signum() > 0) move(users.get(o.productUserId), rest, 8, "订单收款 " + o.orderNo);
        o.escrow = BigDecimal.ZERO;
        journal(r, "退款成功", "¥" + money(back) + " 已退回买家余额");
        notify(o.buyerId, "退款成功", "订单 " + o.orderNo + " 退款成功", o.productImage, "OrderDetailsActivity", o.orderNo);
    }

    JsonObject refundView(Refund r) {
        JsonObject o = gson.toJsonTree(r).getAsJsonObject();
        o.add("order", orderView(orders.get(r.orderNo)));
        return o;
    }

    // ---------------------------------------------------------------- moments

    /** DiscoverBean with comments, likes and the viewer's flags; lots answer the same shape. */
    JsonObject momentView(String id, User viewer) {
        Moment m = moments.get(id);
        Lot l = lots.get(id);
        if (m == null && l == null) throw new Call.ApiError(404, "内容不存在");
        Social s = social(id);
        JsonObject o = new JsonObject();
        o.addProperty("momentId", id);
        if (m != null) {
            o.addProperty("type", m.type);
            o.addProperty("title", m.title);
            o.addProperty("content", m.content);
            o.addProperty("userId", m.userId == null ? "" : m.userId);
            o.addProperty("userName", m.userName);
            o.addProperty("userAvatar", m.userAvatar);
            o.addProperty("createdAt", m.createdAt);
            o.addProperty("address", m.address);
            o.addProperty("keyWord", m.keyWord);
            o.add("medias", m.medias.deepCopy());
        } else {
            User seller = users.get(l.userId);
            o.addProperty("title", l.prodName);
            o.addProperty("content", l.prodInfo);
            o.addProperty("userId", l.userId);
            o.addProperty("userName", seller == null ? "" : shopName(seller));
            o.addProperty("userAvatar", seller == null ? "" : seller.avatar);
            o.addProperty("createdAt", fmt(l.createdAt));
            o.addProperty("address", "");
            o.addProperty("keyWord", "");
            o.add("medias", new JsonArray());
        }
        o.addProperty("clickCount", String.valueOf(s.clickCount));
        o.addProperty("shareCount", String.valueOf(s.shareCount));
        o.addProperty("commentCount", String.valueOf(s.comments.size()));
        o.addProperty("likeCount", String.valueOf(s.likes.size()));
        o.addProperty("liked", viewer != null && s.likes.contains(viewer.userId));
        o.addProperty("favored", has(viewer, 0, id));
        JsonArray likes = new JsonArray();
        for (String uid : s.likes) {
            User u = users.get(uid);
            if (u == null) continue;
            JsonObject like = new JsonObject();
            like.addProperty("userId", u.userId);
            like.addProperty("userName", displayName(u));
            like.addProperty("userAvatar", u.avatar);
            likes.add(like);
        }
        o.add("likes", likes);
        JsonArray comments = new JsonArray();
        for (JsonObject c : s.comments) comments.add(c.deepCopy());
        o.add("comments", comments);
        return o;
    }

    static final Comparator<Lot> NEWEST = (a, b) -> Long.compare(b.createdAt, a.createdAt);
}
