/* Stand-in for the app's REST backend (HttpUrls.BASE_URL, not to be had here): lots, bids, shops,
 * follows, favourites and moments. Publishing stores the lot with its attachments; a lot sent with
 * reviewStatus 2 is listed (open from issuedAt, settled at closedAt by Store.tick); a bid needs the
 * lot's deposit (else error 41305) and must beat the current price by minAddAmount; a bid at the
 * fixed price (maxRaisedAmount) ends the lot at once. The moment paths also take lot ids. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.AccountApi.msg;
import static backend.BackendServer.OPT;
import static backend.BackendServer.REQ;
import static backend.Store.fail;
import static backend.Store.money;

final class AuctionApi {
    private AuctionApi() {
    }

    static void register(BackendServer server) {
        Store st = server.store;

        // ------------------------------------------------------------ public lot lists
        server.on("GET", "/products", OPT, c -> list(st, c, true));
        server.on("GET", "/products/exceptDetail", OPT, c -> list(st, c, false));
        server.on("GET", "/products/batch/exceptDetail", OPT, c -> {
            Map<String, JsonArray> bySeller = new LinkedHashMap<>();
            for (Store.Lot l : filter(st, c, listed(st))) {
                bySeller.computeIfAbsent(l.userId, k -> new JsonArray()).add(st.lotView(l, c.user, false));
            }
            List<JsonObject> shops = new ArrayList<>();
            for (Map.Entry<String, JsonArray> e : bySeller.entrySet()) {
                Store.User seller = st.users.get(e.getKey());
                JsonObject o = new JsonObject();
                o.addProperty("userId", seller.userId);
                o.addProperty("userName", st.shopName(seller));
                o.addProperty("avatar", seller.avatar);
                o.addProperty("level", st.level(seller));
                o.addProperty("followed", st.has(c.user, 5, seller.userId));
                o.add("products", e.getValue());
                shops.add(o);
            }
            return Store.page(shops, c, 20);
        });
        server.on("GET", "/products/avg", OPT, c -> {
            String userId = c.q("userId") != null ? c.q("userId") : c.user != null ? c.user.userId : null;
            Set<Integer> status = Store.intSet(c.q("prodStatus"));
            Long from = Store.parseTime(c.q("succeedFrom"));
            BigDecimal sum = BigDecimal.ZERO;
            int n = 0;
            for (Store.Lot l : listed(st)) {
                if (userId != null && !l.userId.equals(userId)) continue;
                if (status != null && !status.contains(l.prodStatus)) continue;
                if (from != null && (l.succeedAt == null || l.succeedAt < from)) continue;
                sum = sum.add(l.parValue);
                n++;
            }
            JsonObject o = new JsonObject();
            o.addProperty("avg", n == 0 ? 0 : sum.divide(BigDecimal.valueOf(n), 2, BigDecimal.ROUND_HALF_UP).doubleValue());
            o.addProperty("count", n);
            return o;
        });
        server.on("GET", "/products/{id}", OPT, c -> {
            Store.Lot l = st.needLot(c.p("id"));
            boolean own = c.user != null && c.user.userId.equals(l.userId);
            if (l.reviewStatus != 2 && !own) throw new Call.ApiError(404, "拍品不存在");
            if (c.user != null) st.addFavorite(c.user.userId, 3, l.prodCodeId);
            return st.lotView(l, c.user, true);
        });

        // ------------------------------------------------------------ the seller's lots
        server.on("GET", "/mgt/products", REQ, c -> {
            List<Store.Lot> mine = new ArrayList<>();
            for (Store.Lot l : st.lots.values()) if (l.userId.equals(c.me().userId)) mine.add(l);
            return views(st, c, filter(st, c, mine), true);
        });
        server.on("POST", "/mgt/products", REQ, c -> {
            Store.User u = c.me();
            Store.Lot l = new Store.Lot();
            l.prodCodeId = st.id();
            l.userId = u.userId;
            l.createdAt = st.now();
            apply(st, c, l);
            l.reviewStatus = c.i("reviewStatus", 0) == 2 ? 2 : 0;
            if (l.reviewStatus == 2) checkListing(st, u, l);
            st.lots.put(l.prodCodeId, l);
            st.refreshLot(l, st.now());
            JsonObject o = new JsonObject();
            o.addProperty("prodCodeId", l.prodCodeId);
            return o;
        });
        server.on("PUT", "/mgt/products/{id}", REQ, c -> {
            Store.User u = c.me();
            Store.Lot l = mine(st, u, c.p("id"));
            if (c.has("prodFlag")) {
                int flag = c.i("prodFlag", 0);
                if (flag == 1 && u.reviewStatus != 2) throw fail("店铺尚未通过精选推广审核");
                l.prodFlag = flag;
            }
            if (c.has("reviewStatus")) {
                if (l.prodStatus == 3) throw fail("拍品已成交，不能修改");
                if (l.prodStatus == 1 && !st.bidsOf(l.prodCodeId).isEmpty()) throw fail("拍品已有出价，不能修改");
                st.returnBails(l, null);
                apply(st, c, l);
                l.parValue = BigDecimal.ZERO;
                l.succeedAt = null;
                l.prodStatus = 0;
                l.reviewStatus = c.i("reviewStatus", 0) == 2 ? 2 : 0;
                if (l.reviewStatus == 2) checkListing(st, u, l);
                st.refreshLot(l, st.now());
            }
            return st.lotView(l, u, true);
        });
        server.on("DELETE", "/mgt/products/{id}", REQ, c -> {
            Store.Lot l = mine(st, c.me(), c.p("id"));
            if (l.prodStatus == 1 && !st.bidsOf(l.prodCodeId).isEmpty()) throw fail("拍品已有出价，不能删除");
            st.returnBails(l, null);
            st.lots.remove(l.prodCodeId);
            st.favorites.removeIf(f -> (f.favType == 0 || f.favType == 3) && f.objectId.equals(l.prodCodeId));
            return msg("删除成功");
        });
        server.on("POST", "/mgt/products/push", REQ, c -> {
            Store.User u = c.me();
            if (!u.userId.equals(c.s("shopId"))) throw new Call.ApiError(403, "只能推送自己店铺的消息");
            String text = c.need("pushTexts", "请选择推送内容");
            List<String> followers = st.followersOf(u.userId);
            if (followers.isEmpty()) throw fail("店铺还没有粉丝");
            for (String f : followers) st.notify(f, st.shopName(u), text, c.s("coverImage"), "ShopActivity", u.userId);
            JsonObject o = msg("已推送给" + followers.size() + "位粉丝");
            o.addProperty("count", followers.size());
            return o;
        });

        // ------------------------------------------------------------ bids
        server.on("POST", "/biz/orders/bids", REQ, c -> {
            Store.User u = c.me();
            Store.Lot l = st.needLot(c.s("productId"));
            if (l.reviewStatus != 2 || l.prodStatus == 0) throw fail("拍卖尚未开始");
            if (l.prodStatus != 1) throw fail("拍卖已结束");
            if (l.userId.equals(u.userId)) throw fail("不能竞拍自己的拍品");
            Set<String> blocked = st.screened.get(l.userId);
            if (blocked != null && blocked.contains(u.userId)) throw fail("您已被该卖家屏蔽，不能出价");
            if (l.bailAmount.signum() > 0 && st.heldBail(u.userId, l.prodCodeId) == null) {
                throw new Call.ApiError(41305, "请先缴纳保证金");
            }
            BigDecimal price = c.money("price");
            if (price == null || price.signum() <= 0) throw fail("请输入出价");
            List<Store.Bid> list = st.bidsOf(l.prodCodeId);
            if (!list.isEmpty() && list.get(0).userId.equals(u.userId)) throw fail("您已是最高出价");
            BigDecimal min = list.isEmpty() ? l.minApplyAmount : l.parValue.add(l.minAddAmount);
            boolean fixed = l.maxRaisedAmount.signum() > 0 && price.compareTo(l.maxRaisedAmount) >= 0;
            if (fixed) price = l.maxRaisedAmount;
            else if (price.compareTo(min) < 0) throw fail("出价不能低于¥" + money(min));
            Store.Bid b = new Store.Bid();
            b.bidId = st.id();
            b.productId = l.prodCodeId;
            b.userId = u.userId;
            b.userName = st.displayName(u);
            b.userAvatar = u.avatar;
            b.userLevel = st.level(u);
            b.price = money(price);
            b.createdAt = st.nowText();
            st.bids.add(b);
            l.parValue = price;
            if (!list.isEmpty() && !list.get(0).userId.equals(u.userId)) {
                st.notify(list.get(0).userId, "出价被超越", "「" + l.prodName + "」当前价¥" + b.price,
                        Store.firstImage(l), "AuctionedDetailsActivity", l.prodCodeId);
            }
            if (fixed) st.settle(l, st.now());
            JsonObject o = st.gson.toJsonTree(b).getAsJsonObject();
            o.addProperty("prodStatus", l.prodStatus);
            return o;
        });
        server.on("GET", "/biz/orders/bids", OPT, c -> {
            String id = c.q("productId");
            if (id == null) throw fail("缺少productId");
            return Store.page(st.bidsOf(id), c, 20);
        });

        // ------------------------------------------------------------ users, shops, follows, blocks
        server.on("GET", "/users/{id}", OPT, c -> st.userView(st.needUser(c.p("id")), false));
        server.on("GET", "/users/{id}/shop/profile", OPT, c -> st.shopView(st.needUser(c.p("id")), c.user));
        server.on("GET", "/user/shop/profile", REQ, c -> st.shopView(c.me(), c.me()));
        server.on("PUT", "/user/shop/profile", REQ, c -> {
            Store.User u = c.me();
            String name = c.need("shopName", "请输入店铺名称");
            for (Store.User other : st.users.values()) {
                if (other != u && name.equals(other.shopName)) throw fail("店铺名称已被使用");
            }
            u.shopName = name;
            if (c.has("shopComment")) u.shopComment = c.s("shopComment");
            return st.shopView(u, u);
        });
        server.on("GET", "/users/shop/profile", OPT, c -> {
            String kw = c.q("shopName");
            List<JsonObject> shops = new ArrayList<>();
            for (Store.User u : st.users.values()) {
                if (!u.shopName.isEmpty() && (kw == null || u.shopName.contains(kw))) shops.add(st.shopView(u, c.user));
            }
            return Store.page(shops, c, 20);
        });
        server.on("POST", "/user/submit", REQ, c -> {
            Store.User u = c.me();
            if (u.reviewStatus == 2) throw fail("店铺已通过审核");
            if (u.reviewStatus == 1) throw fail("申请正在审核中");
            u.reviewStatus = 1;
            return msg("申请成功");
        });
        server.on("GET", "/user/followers", REQ, c -> cares(st, c, st.followersOf(c.me().userId)));
        server.on("GET", "/user/followees", REQ, c -> cares(st, c, st.followeesOf(c.me().userId)));
        server.on("GET", "/users/{id}/followees", OPT, c -> cares(st, c, st.followeesOf(st.needUser(c.p("id")).userId)));
        server.on("GET", "/users/screenedUsers", REQ, c -> {
            Set<String> ids = st.screened.get(c.me().userId);
            return cares(st, c, ids == null ? new ArrayList<>() : new ArrayList<>(ids));
        });
        server.on("POST", "/users/screenedUsers/{id}", REQ, c -> {
            Store.User other = st.needUser(c.p("id"));
            if (other == c.me()) throw fail("不能屏蔽自己");
            st.screened.computeIfAbsent(c.me().userId, k -> new java.util.LinkedHashSet<>()).add(other.userId);
            return msg("已屏蔽");
        });
        server.on("DELETE", "/users/screenedUsers/{id}", REQ, c -> {
            Set<String> ids = st.screened.get(c.me().userId);
            if (ids == null || !ids.remove(st.needUser(c.p("id")).userId)) throw fail("该用户未被屏蔽");
            return msg("已取消屏蔽");
        });

        // ------------------------------------------------------------ favourites (0 lot, 3 footprint, 5 user)
        server.on("GET", "/utils/favorite", REQ, c -> {
            int type = c.qi("favType", 0);
            List<Store.Favorite> mine = new ArrayList<>();
            for (Store.Favorite f : st.favorites) if (f.favType == type && f.userId.equals(c.me().userId)) mine.add(f);
            Collections.reverse(mine);
            return Store.page(mine, c, 20);
        });
        server.on("POST", "/utils/favorite", REQ, c -> {
            int type = c.i("favType", -1);
            String objectId = c.need("objectId", "缺少objectId");
            if (type == 5) {
                if (st.needUser(objectId) == c.me()) throw fail("不能关注自己");
                objectId = st.needUser(objectId).userId;
            } else if (type == 0 || type == 3) {
                st.needLot(objectId);
            } else {
                throw fail("favType错误");
            }
            st.addFavorite(c.me().userId, type, objectId);
            return msg(type == 5 ? "关注成功" : "收藏成功");
        });
        server.on("DELETE", "/utils/favorite", REQ, c -> {
            Store.Favorite f = st.favorite(c.me().userId, c.qi("favType", -1), String.valueOf(c.q("objectId")));
            if (f == null) throw fail("尚未关注");
            st.favorites.remove(f);
            return msg("已取消");
        });

        // ------------------------------------------------------------ moments (and the lot counters)
        server.on("GET", "/utils/moments", OPT, c -> {
            Integer type = c.q("type") == null ? null : c.qi("type", -1);
            boolean byAuthor = c.q("userName") != null;
            Store.User author = byAuthor ? st.userByLogin(c.q("userName")) : null;
            List<JsonObject> list = new ArrayList<>();
            List<Store.Moment> all = new ArrayList<>(st.moments.values());
            Collections.reverse(all);
            for (Store.Moment m : all) {
                if ((type == null || m.type == type) && (!byAuthor || author != null && author.userId.equals(m.userId))) {
                    list.add(st.momentView(m.momentId, c.user));
                }
            }
            return Store.page(list, c, 20);
        });
        server.on("POST", "/utils/moments", REQ, c -> {
            Store.User u = c.me();
            Store.Moment m = new Store.Moment();
            m.momentId = st.id();
            m.userId = u.userId;
            m.userName = st.displayName(u);
            m.userAvatar = u.avatar;
            m.content = c.need("content", "请输入内容");
            m.title = c.s("title") == null ? "" : c.s("title");
            m.type = c.i("type", 0);
            if (c.arr("medias") != null) m.medias = c.arr("medias");
            m.createdAt = st.nowText();
            st.moments.put(m.momentId, m);
            return st.momentView(m.momentId, u);
        });
        server.on("GET", "/utils/moments/{id}", OPT, c -> st.momentView(c.p("id"), c.user));
        server.on("POST", "/utils/moments/{id}/like", REQ, c -> {
            st.momentView(c.p("id"), null);
            st.social(c.p("id")).likes.add(c.me().userId);
            return counts(st, c);
        });
        server.on("DELETE", "/utils/moments/{id}/like", REQ, c -> {
            st.momentView(c.p("id"), null);
            st.social(c.p("id")).likes.remove(c.me().userId);
            return counts(st, c);
        });
        server.on("POST", "/utils/moments/{id}/favorite", REQ, c -> {
            st.momentView(c.p("id"), null);
            st.addFavorite(c.me().userId, 0, c.p("id"));
            return counts(st, c);
        });
        server.on("DELETE", "/utils/moments/{id}/favorite", REQ, c -> {
            Store.Favorite f = st.favorite(c.me().userId, 0, c.p("id"));
            if (f == null) throw fail("尚未收藏");
            st.favorites.remove(f);
            return counts(st, c);
        });
        server.on("POST", "/utils/moments/{id}/click", OPT, c -> {
            st.momentView(c.p("id"), null);
            st.social(c.p("id")).clickCount++;
            return counts(st, c);
        });
        server.on("POST", "/utils/moments/{id}/share", OPT, c -> {
            st.momentView(c.p("id"), null);
            st.social(c.p("id")).shareCount++;
            return counts(st, c);
        });
        // The bid itself is counted by POST /biz/orders/bids; this answers the count.
        server.on("POST", "/utils/moments/{id}/bid", OPT, c -> counts(st, c));
        server.on("GET", "/utils/moments/{id}/comments", OPT, c ->
                st.momentView(c.p("id"), c.user).get("comments"));
        server.on("POST", "/utils/moments/{id}/comments", REQ, c -> {
            st.momentView(c.p("id"), null);
            Store.User u = c.me();
            JsonObject k = new JsonObject();
            k.addProperty("commentId", st.id());
            k.addProperty("userId", u.userId);
            k.addProperty("userName", st.displayName(u));
            k.addProperty("userAvatar", u.avatar);
            k.addProperty("content", c.need("content", "请输入评论内容"));
            k.addProperty("createdAt", st.nowText());
            st.social(c.p("id")).comments.add(k);
            return k;
        });
    }

    private static JsonObject counts(Store st, Call c) {
        JsonObject v = st.momentView(c.p("id"), c.user);
        JsonObject o = new JsonObject();
        for (String k : Arrays.asList("momentId", "likeCount", "clickCount", "shareCount", "commentCount", "liked", "favored")) {
            o.add(k, v.get(k));
        }
        Store.Lot l = st.lots.get(c.p("id"));
        o.addProperty("bidCount", String.valueOf(l == null ? 0 : st.bidsOf(l.prodCodeId).size()));
        return o;
    }

    private static List<Store.Lot> listed(Store st) {
        List<Store.Lot> l = new ArrayList<>();
        for (Store.Lot x : st.lots.values()) if (x.reviewStatus == 2) l.add(x);
        return l;
    }

    private static JsonArray list(Store st, Call c, boolean withDetailText) {
        return views(st, c, filter(st, c, listed(st)), withDetailText);
    }

    private static JsonArray views(Store st, Call c, List<Store.Lot> lots, boolean withDetailText) {
        JsonArray a = new JsonArray();
        for (Store.Lot l : Store.page(lots, c, 20)) a.add(st.lotView(l, c.user, withDetailText));
        return a;
    }

    /** The query filters and the sort the list screens send. */
    private static List<Store.Lot> filter(Store st, Call c, List<Store.Lot> in) {
        Set<Integer> status = Store.intSet(c.q("prodStatus"));
        Set<Integer> review = Store.intSet(c.q("reviewStatus"));
        Set<Integer> flag = Store.intSet(c.q("prodFlag"));
        Set<Integer> type = Store.intSet(c.q("prodType"));
        List<String> ids = c.q("prodCodeIds") == null ? null : Arrays.asList(c.q("prodCodeIds").split(","));
        Long issuedFrom = Store.parseTime(c.q("issuedFrom"));
        Long closedTo = Store.parseTime(c.q("closedTo"));
        String userId = c.q("userId"), except = c.q("exceptProdCodeId"), name = c.q("prodName");
        List<Store.Lot> out = new ArrayList<>();
        for (Store.Lot l : in) {
            if (status != null && !status.isEmpty() && !status.contains(l.prodStatus)) continue;
            if (review != null && !review.isEmpty() && !review.contains(l.reviewStatus)) continue;
            if (flag != null && !flag.isEmpty() && !flag.contains(l.prodFlag)) continue;
            if (type != null && !type.isEmpty() && !type.contains(l.prodType)) continue;
            if (ids != null && !ids.contains(l.prodCodeId)) continue;
            if (userId != null && !userId.equals(l.userId)) continue;
            if (except != null && except.equals(l.prodCodeId)) continue;
            if (name != null && !l.prodName.contains(name)) continue;
            if (issuedFrom != null && (l.issuedAt == null || l.issuedAt < issuedFrom)) continue;
            if (closedTo != null && (l.closedAt == null || l.closedAt > closedTo)) continue;
            out.add(l);
        }
        String sort = c.q("sort");
        boolean asc = "true".equals(c.q("asc"));
        Comparator<Store.Lot> cmp;
        if ("invest_count".equals(sort)) {
            cmp = Comparator.comparingInt(l -> st.bidsOf(l.prodCodeId).size());
        } else if ("issued_at".equals(sort)) {
            cmp = Comparator.comparingLong(l -> l.issuedAt == null ? 0 : l.issuedAt);
        } else if ("closed_at".equals(sort)) {
            cmp = Comparator.comparingLong(l -> l.closedAt == null ? Long.MAX_VALUE : l.closedAt);
        } else if (ids != null) {
            cmp = Comparator.comparingInt(l -> ids.indexOf(l.prodCodeId));
            asc = true;
        } else {
            cmp = Comparator.comparingLong(l -> l.createdAt);
        }
        out.sort(asc ? cmp : cmp.reversed());
        return out;
    }

    private static Store.Lot mine(Store st, Store.User u, String id) {
        Store.Lot l = st.needLot(id);
        if (!l.userId.equals(u.userId)) throw new Call.ApiError(403, "不是您的拍品");
        return l;
    }

    /** Takes the lot fields the publish and edit screens send; the price and status are the server's. */
    private static void apply(Store st, Call c, Store.Lot l) {
        if (c.has("prodName")) l.prodName = c.s("prodName").trim();
        if (c.has("prodInfo")) l.prodInfo = c.s("prodInfo");
        if (c.has("prodType")) l.prodType = c.i("prodType", 1);
        if (c.has("periodType")) l.periodType = c.s("periodType");
        if (c.arr("tags") != null) l.tags = c.arr("tags");
        if (c.has("minApplyAmount")) l.minApplyAmount = amount(c, "minApplyAmount");
        if (c.has("minAddAmount")) l.minAddAmount = amount(c, "minAddAmount");
        if (c.has("bailAmount")) l.bailAmount = amount(c, "bailAmount");
        if (c.has("maxRaisedAmount")) l.maxRaisedAmount = amount(c, "maxRaisedAmount");
        if (c.has("maxEvaluatedAmount")) l.maxEvaluatedAmount = amount(c, "maxEvaluatedAmount");
        if (c.has("issuedAt")) l.issuedAt = Store.parseTime(c.s("issuedAt"));
        if (c.has("closedAt")) l.closedAt = Store.parseTime(c.s("closedAt"));
        JsonArray details = c.arr("details");
        if (details != null) {
            l.details = new JsonArray();
            for (JsonElement e : details) {
                if (!e.isJsonObject()) continue;
                JsonObject d = e.getAsJsonObject().deepCopy();
                if (d.has("attacheds") && d.get("attacheds").isJsonPrimitive()) {
                    d.add("attacheds", com.google.gson.JsonParser.parseString(d.get("attacheds").getAsString()));
                }
                if (!d.has("attacheds")) d.add("attacheds", new JsonArray());
                d.addProperty("prodDetailId", st.id());
                l.details.add(d);
            }
        }
    }

    private static BigDecimal amount(Call c, String key) {
        BigDecimal d = c.money(key);
        if (d == null) return BigDecimal.ZERO;
        if (d.signum() < 0) throw fail("金额不能为负数");
        return d;
    }

    /** What a lot needs before it is listed. */
    private static void checkListing(Store st, Store.User u, Store.Lot l) {
        if (u.name.isEmpty()) throw fail("请先实名认证");
        if (u.certFee.signum() <= 0) throw fail("请先缴纳认证费");
        if (l.prodName.isEmpty()) throw fail("请输入拍品名称");
        if (l.closedAt == null) throw fail("请选择结束时间");
        if (l.issuedAt == null) l.issuedAt = st.now();
        if (l.closedAt <= l.issuedAt) throw fail("结束时间必须晚于开拍时间");
        if (l.closedAt <= st.now()) throw fail("结束时间必须晚于当前时间");
    }

    private static JsonArray cares(Store st, Call c, List<String> ids) {
        List<String> newest = new ArrayList<>(ids);
        Collections.reverse(newest);
        JsonArray a = new JsonArray();
        for (String id : Store.page(newest, c, 100)) {
            Store.User u = st.users.get(id);
            if (u != null) a.add(st.careView(u, c.user));
        }
        return a;
    }
}
