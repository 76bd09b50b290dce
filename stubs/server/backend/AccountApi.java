/* Stand-in for the app's REST backend (HttpUrls.BASE_URL, not to be had here): accounts and money.
 * Sign-up stores the BCrypt hash the app sends, /user/signin/salt answers that hash's salt, sign-in
 * compares MD5(stored hash) with what the app sends, other password checks compare the app's
 * BCrypt(pw, salt) with the stored hash. SMS codes are made here and printed on the log. The balance
 * channel moves money in the ledger; WeChat, Alipay and quick pay answer a redirect and stay unpaid. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static backend.BackendServer.NONE;
import static backend.BackendServer.REQ;
import static backend.Store.fail;
import static backend.Store.money;

final class AccountApi {
    private AccountApi() {
    }

    static JsonObject msg(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return o;
    }

    static void register(BackendServer server) {
        Store st = server.store;

        // ------------------------------------------------------------ sign-in and sign-up
        server.on("GET", "/user/signin/salt/{user}", NONE, c -> {
            Store.User u = st.userByLogin(c.p("user"));
            if (u == null) throw new Call.ApiError(404, "用户不存在");
            JsonObject o = new JsonObject();
            o.addProperty("salt", Store.saltOf(u.password));
            return o;
        });
        server.on("POST", "/user/signin", NONE, c -> {
            Store.User u = st.userByLogin(c.s("userName"));
            String pw = c.s("password");
            if (u == null || pw == null || !Store.md5(u.password).equalsIgnoreCase(pw)) throw fail("账号或密码错误");
            return st.session(u);
        });
        server.on("POST", "/user/signin/refresh", NONE, c -> {
            String userId = st.tokens.remove(c.s("accessToken"));
            if (userId == null) throw new Call.ApiError(401, "登录已失效，请重新登录");
            return st.session(st.users.get(userId));
        });
        server.on("GET", "/user/signout", REQ, c -> {
            st.tokens.values().removeIf(id -> id.equals(c.me().userId));
            return msg("已退出");
        });
        server.on("GET", "/user/signup/quick/otp", NONE, c -> {
            if (st.userByLogin(c.q("cellphone")) != null) throw fail("该手机号已注册");
            st.sendSms("signup", c.q("cellphone"));
            return msg("验证码已发送");
        });
        server.on("POST", "/user/signup/quick", NONE, c -> {
            String phone = c.need("cellphone", "请输入手机号");
            String token = c.s("captchaToken");
            String text = token == null ? null : st.captchas.get(token);
            if (text == null || !text.equalsIgnoreCase(String.valueOf(c.s("captcha")).trim())) throw fail("图形验证码错误");
            if (st.userByLogin(phone) != null) throw fail("该手机号已注册");
            String hash = c.need("password", "请输入密码");
            if (Store.saltOf(hash) == null || !hash.startsWith("$2")) throw fail("密码格式错误");
            st.checkSms("signup", phone, c.s("smsCode"), true);
            st.captchas.remove(token);
            return st.session(st.newUser(phone, hash));
        });
        server.on("GET", "/user/signup/validate", NONE, c ->
                st.userByLogin(c.q("cellphone")) == null ? 1 : 0);
        server.on("GET", "/user/signin/bind/otp", NONE, c -> {
            st.sendSms("bind", c.q("cellphone"));
            return msg("验证码已发送");
        });
        server.on("POST", "/user/signin/bind", NONE, c -> {
            String phone = c.need("cellphone", "请输入手机号");
            String openId = c.need("openId", "缺少微信账号");
            st.checkSms("bind", phone, c.s("smsCode"), true);
            Store.User u = st.userByLogin(phone);
            if (u == null) {
                String hash = c.need("password", "请设置登录密码");
                u = st.newUser(phone, hash);
                u.nickName = str(c.s("nickName"));
                u.avatar = str(c.s("avatar"));
                u.province = str(c.s("province"));
                u.city = str(c.s("city"));
            }
            for (Store.User other : st.users.values()) if (openId.equals(other.openId)) other.openId = null;
            u.openId = openId;
            return st.session(u);
        });

        // ------------------------------------------------------------ login password
        server.on("POST", "/user/password/reset/token", NONE, c -> {
            Store.User u = st.userByLogin(c.s("loginId"));
            if (u == null) throw new Call.ApiError(404, "用户不存在");
            String token = st.randomHex(16);
            st.resetTokens.put(token, u.userId);
            JsonObject o = new JsonObject();
            o.addProperty("resetToken", token);
            return o;
        });
        server.on("POST", "/user/password/reset/otp", NONE, c -> {
            Store.User u = resetUser(st, c.s("resetToken"));
            st.sendSms("reset", u.cellphone);
            return msg("验证码已发送");
        });
        server.on("POST", "/user/password/reset/otp/validate", NONE, c -> {
            Store.User u = resetUser(st, c.s("resetToken"));
            st.checkSms("reset", u.cellphone, c.s("smsCode"), true);
            st.resetTokensPassed.add(c.s("resetToken"));
            return msg("验证成功");
        });
        server.on("PUT", "/user/password/reset", NONE, c -> {
            String token = c.s("resetToken");
            Store.User u = resetUser(st, token);
            if (!st.resetTokensPassed.contains(token)) throw fail("请先验证短信验证码");
            u.password = newHash(c, u.password);
            st.resetTokens.remove(token);
            st.resetTokensPassed.remove(token);
            st.tokens.values().removeIf(id -> id.equals(u.userId));
            return msg("修改成功");
        });
        server.on("POST", "/user/password/validate", REQ, c -> {
            if (!c.me().password.equals(c.s("oldPassword"))) throw fail("原密码错误");
            return msg("验证成功");
        });
        server.on("PUT", "/user/password", REQ, c -> {
            c.me().password = newHash(c, c.me().password);
            return msg("修改成功");
        });

        // ------------------------------------------------------------ trade password
        server.on("POST", "/account/password/validate", REQ, c -> {
            st.checkTradePassword(c.me(), c.s("oldPassword"));
            return msg("验证成功");
        });
        server.on("PUT", "/account/password", REQ, c -> {
            Store.User u = c.me();
            if (u.tradePassword == null) throw fail("请先通过短信验证设置交易密码");
            u.tradePassword = newHash(c, u.password);
            return msg("修改成功");
        });
        server.on("GET", "/account/password/reset/otp", REQ, c -> {
            st.sendSms("payreset", c.me().cellphone);
            return msg("验证码已发送");
        });
        server.on("POST", "/account/password/reset/validate", REQ, c -> {
            st.checkSms("payreset", c.me().cellphone, c.s("smsCode"), true);
            c.me().payResetAllowed = true;
            return msg("验证成功");
        });
        server.on("PUT", "/account/password/reset", REQ, c -> {
            Store.User u = c.me();
            if (!u.payResetAllowed) throw fail("请先验证短信验证码");
            u.tradePassword = newHash(c, u.password);
            u.payResetAllowed = false;
            return msg("修改成功");
        });

        // ------------------------------------------------------------ profile
        server.on("GET", "/user", REQ, c -> st.userView(c.me(), true));
        server.on("PUT", "/user", REQ, c -> {
            Store.User u = c.me();
            if (c.has("restraintIds")) u.restraintIds = c.s("restraintIds");
            if (c.has("avatar")) u.avatar = c.s("avatar");
            if (c.has("province")) u.province = c.s("province");
            if (c.has("city")) u.city = c.s("city");
            if (c.has("hobby")) u.hobby = c.s("hobby");
            if (c.has("nickName")) u.nickName = c.s("nickName");
            if (c.has("wechat")) u.wechat = c.s("wechat");
            if (c.has("personality")) u.personality = c.s("personality");
            return st.userView(u, true);
        });
        server.on("GET", "/user/sns/profile", REQ, c -> {
            Store.User u = c.me();
            int favors = 0, footprints = 0;
            for (Store.Favorite f : st.favorites) if (f.favType == 0 && f.userId.equals(u.userId)) favors++;
            for (Store.Favorite f : st.favorites) if (f.favType == 3 && f.userId.equals(u.userId)) footprints++;
            JsonObject o = new JsonObject();
            o.addProperty("followCount", String.valueOf(st.followeesOf(u.userId).size()));
            o.addProperty("followerCount", String.valueOf(st.followersOf(u.userId).size()));
            o.addProperty("favorCount", String.valueOf(favors));
            o.addProperty("clickCount", String.valueOf(footprints));
            return o;
        });
        server.on("POST", "/account/auth", REQ, c -> {
            Store.User u = c.me();
            if (!u.name.isEmpty()) throw fail("已完成实名认证");
            String idNo = c.need("idNo", "请输入身份证号");
            if (!idNo.matches("\\d{17}[\\dXx]|\\d{15}")) throw fail("身份证号格式不正确");
            u.name = c.need("name", "请输入真实姓名");
            u.idNo = idNo;
            return msg("认证成功");
        });

        // ------------------------------------------------------------ addresses
        server.on("GET", "/user/contacts", REQ, c -> {
            List<Store.Contact> mine = contactsOf(st, c.me());
            if ("1".equals(c.q("defaultFlag"))) {
                for (Store.Contact k : mine) if (k.defaultFlag == 1) return k;
                throw new Call.ApiError(404, "请先设置默认收货地址");
            }
            return mine;
        });
        server.on("POST", "/user/contacts", REQ, c -> {
            Store.Contact k = new Store.Contact();
            k.contactId = st.id();
            k.userId = c.me().userId;
            fillContact(st, c, k);
            if (contactsOf(st, c.me()).isEmpty()) k.defaultFlag = 1;
            st.contacts.add(k);
            return k;
        });
        server.on("PUT", "/user/contacts", REQ, c -> {
            Store.Contact k = needContact(st, c, c.s("contactId"));
            fillContact(st, c, k);
            return k;
        });
        server.on("DELETE", "/user/contacts/{id}", REQ, c -> deleteContact(st, c, c.p("id")));

        // ------------------------------------------------------------ bank cards
        server.on("GET", "/payments/banks", NONE, c -> st.banks);
        server.on("GET", "/account/cards", REQ, c -> {
            List<Store.Card> mine = new ArrayList<>();
            for (Store.Card k : st.cards) if (k.userId.equals(c.me().userId)) mine.add(k);
            return mine;
        });
        server.on("GET", "/account/cards/otp", REQ, c -> {
            st.sendSms("card", c.q("cellphone"));
            return msg("验证码已发送");
        });
        server.on("GET", "/account/cards/otp/validate", REQ, c -> {
            st.checkSms("card", c.q("cellphone"), c.q("smsCode"), false);
            return msg("验证成功");
        });
        server.on("POST", "/account/cards", REQ, c -> {
            Store.User u = c.me();
            if (u.name.isEmpty()) throw fail("请先实名认证");
            String cardNo = c.need("cardNo", "请输入银行卡号").replace(" ", "");
            Store.Bank bank = null;
            for (Store.Bank b : st.banks) if (b.bankNo.equals(c.s("bankNo"))) bank = b;
            if (bank == null) throw fail("请选择开户银行");
            for (Store.Card k : st.cards) {
                if (k.userId.equals(u.userId) && k.cardNo.equals(cardNo)) throw fail("该银行卡已绑定");
            }
            String phone = c.need("cellphone", "请输入手机号");
            st.checkSms("card", phone, c.s("smsCode"), true);
            Store.Card k = new Store.Card();
            k.cardId = st.id();
            k.userId = u.userId;
            k.bankName = bank.bankName;
            k.bankNo = bank.bankNo;
            k.cardNo = cardNo;
            k.cellphone = phone;
            st.cards.add(k);
            return k;
        });
        server.on("DELETE", "/account/cards/{cardId}", REQ, c -> {
            st.cards.remove(needCard(st, c.me(), c.p("cardId")));
            return msg("解绑成功");
        });

        // ------------------------------------------------------------ balance, deposit, fee, withdrawal
        server.on("GET", "/account/balance", REQ, c -> {
            Store.User u = c.me();
            int type = c.qi("type", 0);
            JsonObject o = new JsonObject();
            o.addProperty("type", type);
            o.addProperty("available", money(type == 1 ? st.heldBails(u) : type == 2 ? u.certFee : u.balance));
            return o;
        });
        server.on("POST", "/account/bail", REQ, c -> {
            Store.User u = c.me();
            Store.Lot l = st.needLot(c.s("prodCodeId"));
            if (l.reviewStatus != 2 || l.prodStatus == 3 || l.prodStatus == 4) throw fail("拍卖已结束");
            if (l.userId.equals(u.userId)) throw fail("不能为自己的拍品缴纳保证金");
            if (st.heldBail(u.userId, l.prodCodeId) != null) throw fail("已缴纳该拍品的保证金");
            BigDecimal amount = c.money("totalAmount");
            if (amount == null || amount.compareTo(l.bailAmount) != 0) throw fail("保证金金额应为¥" + money(l.bailAmount));
            JsonObject item = item(c);
            Store.Trade t = st.newTrade("bail", l.prodCodeId, u, l.bailAmount);
            JsonObject o = new JsonObject();
            o.addProperty("tradeSerialNo", t.tradeSerialNo);
            if (assetType(item) == 1) {
                st.checkTradePassword(u, c.s("password"));
                st.move(u, l.bailAmount.negate(), 19, "保证金 " + l.prodName);
                Store.Bail b = new Store.Bail();
                b.userId = u.userId;
                b.prodCodeId = l.prodCodeId;
                b.amount = l.bailAmount;
                st.bails.add(b);
                t.status = "paid";
            } else {
                o.addProperty("redirectUrl", st.redirect(t, channel(item), "保证金 " + l.prodName));
            }
            return o;
        });
        server.on("POST", "/account/cert", REQ, c -> {
            Store.User u = c.me();
            if (u.certFee.signum() > 0) throw fail("认证费已缴纳");
            BigDecimal amount = c.money("totalAmount");
            if (amount == null || amount.compareTo(Store.CERT_FEE) != 0) throw fail("认证费应为¥" + money(Store.CERT_FEE));
            JsonObject item = item(c);
            Store.Trade t = st.newTrade("cert", u.userId, u, Store.CERT_FEE);
            JsonObject o = new JsonObject();
            o.addProperty("tradeSerialNo", t.tradeSerialNo);
            if (assetType(item) == 1) {
                st.checkTradePassword(u, c.s("password"));
                st.move(u, Store.CERT_FEE.negate(), 21, "店铺认证费");
                u.certFee = Store.CERT_FEE;
                t.status = "paid";
            } else {
                o.addProperty("redirectUrl", st.redirect(t, channel(item), "店铺认证费"));
            }
            return o;
        });
        server.on("GET", "/account/withdraw/otp", REQ, c -> {
            st.sendSms("withdraw", c.me().cellphone);
            return msg("验证码已发送");
        });
        server.on("POST", "/account/withdraw", REQ, c -> {
            Store.User u = c.me();
            BigDecimal amount = c.money("totalAmount");
            if (amount == null || amount.signum() <= 0) throw fail("请输入提现金额");
            Store.Card card = needCard(st, u, c.s("cardId"));
            st.checkSms("withdraw", u.cellphone, c.s("smsCode"), false);
            st.checkTradePassword(u, c.s("password"));
            if (u.balance.compareTo(amount) < 0) throw fail("余额不足");
            st.smsCodes.remove("withdraw:" + u.cellphone);
            String no = card.cardNo;
            st.move(u, amount.negate(), 2, "提现至" + card.bankName + "(尾号" + no.substring(Math.max(0, no.length() - 4)) + ")");
            return msg("提现申请已提交");
        });

        // ------------------------------------------------------------ order payment and the ledger
        server.on("POST", "/biz/orders/{orderNo}/trade", REQ, c -> {
            Store.User u = c.me();
            Store.Order o = st.needOrder(c.p("orderNo"), u);
            if (!u.userId.equals(o.buyerId)) throw new Call.ApiError(403, "只有买家可以付款");
            if (o.status != 0) throw fail("订单当前不能付款");
            Store.Trade t = null;
            for (Store.Trade x : st.trades.values()) {
                if (x.kind.equals("order") && x.ref.equals(o.orderNo) && x.status.equals("unpaid")) t = x;
            }
            if (t == null) t = st.newTrade("order", o.orderNo, u, Store.dec(o.total));
            JsonObject r = new JsonObject();
            r.addProperty("tradeSerialNo", t.tradeSerialNo);
            r.addProperty("orderNo", o.orderNo);
            r.addProperty("amount", money(t.amount));
            return r;
        });
        server.on("POST", "/trades/pay", REQ, c -> {
            Store.User u = c.me();
            Store.Trade t = st.trades.get(c.s("tradeSerialNo"));
            if (t == null || !t.userId.equals(u.userId) || !t.kind.equals("order")) throw new Call.ApiError(404, "交易不存在");
            if (!t.status.equals("unpaid")) throw fail("该交易已处理");
            Store.Order o = st.orders.get(t.ref);
            if (o.status != 0) throw fail("订单当前不能付款");
            if (o.contractAddress == null) throw fail("请先设置收货地址");
            JsonObject item = item(c);
            BigDecimal amount = Store.dec(item.has("amount") ? item.get("amount").getAsString() : null);
            if (amount == null || amount.compareTo(t.amount) != 0) throw fail("支付金额应为¥" + money(t.amount));
            JsonObject r = new JsonObject();
            r.addProperty("tradeSerialNo", t.tradeSerialNo);
            if (assetType(item) == 1) {
                st.checkTradePassword(u, c.s("password"));
                st.move(u, t.amount.negate(), 0, "支付订单 " + o.orderNo);
                t.status = "paid";
                o.escrow = t.amount;
                o.status = 1;
                o.shippingExpiredAt = Store.fmt(st.now() + Store.SHIP_WITHIN);
                Store.Bail b = st.heldBail(u.userId, o.productId);
                if (b != null) st.returnBail(b, o.productName);
                st.notify(o.productUserId, "买家已付款", "订单 " + o.orderNo + " 已付款，请及时发货", o.productImage,
                        "OrderDetailsActivity", o.orderNo);
            } else {
                r.addProperty("redirectUrl", st.redirect(t, channel(item), o.productName));
                o.status = 11;
            }
            return r;
        });
        server.on("GET", "/trades/jour", REQ, c -> {
            List<Store.Jour> mine = new ArrayList<>();
            String transType = c.q("transType");
            for (Store.Jour j : st.jours) {
                if (!j.userId.equals(c.me().userId)) continue;
                if (transType != null && !transType.equals(String.valueOf(j.transType))) continue;
                mine.add(j);
            }
            Collections.reverse(mine);
            return Store.page(mine, c, 100);
        });
    }

    private static String str(String s) {
        return s == null ? "" : s;
    }

    private static Store.User resetUser(Store st, String token) {
        String userId = token == null ? null : st.resetTokens.get(token);
        if (userId == null) throw fail("重置凭证无效，请重新获取验证码");
        return st.users.get(userId);
    }

    /** New password hash from {password, confirmPassword}; it must be a BCrypt hash with the user's salt. */
    private static String newHash(Call c, String current) {
        String pw = c.need("password", "请输入新密码");
        if (!pw.equals(c.s("confirmPassword"))) throw fail("两次输入的密码不一致");
        if (!pw.startsWith(Store.saltOf(current))) throw fail("密码格式错误");
        return pw;
    }

    private static JsonObject item(Call c) {
        JsonArray items = c.arr("items");
        if (items == null || items.size() == 0 || !items.get(0).isJsonObject()) throw fail("请选择支付方式");
        return items.get(0).getAsJsonObject();
    }

    private static int assetType(JsonObject item) {
        JsonElement e = item.get("assetType");
        return e == null ? 0 : e.getAsInt();
    }

    private static int channel(JsonObject item) {
        JsonElement e = item.get("payChannel");
        if (e == null) throw fail("请选择支付方式");
        return e.getAsInt();
    }

    private static List<Store.Contact> contactsOf(Store st, Store.User u) {
        List<Store.Contact> mine = new ArrayList<>();
        for (Store.Contact k : st.contacts) if (k.userId.equals(u.userId)) mine.add(k);
        return mine;
    }

    private static Store.Contact needContact(Store st, Call c, String id) {
        for (Store.Contact k : contactsOf(st, c.me())) if (k.contactId.equals(id)) return k;
        throw new Call.ApiError(404, "地址不存在");
    }

    private static void fillContact(Store st, Call c, Store.Contact k) {
        if (c.has("contactName")) k.contactName = c.s("contactName");
        if (c.has("contactPhone")) k.contactPhone = c.s("contactPhone");
        if (c.has("province")) k.province = c.s("province");
        if (c.has("city")) k.city = c.s("city");
        if (c.has("town")) k.town = c.s("town");
        if (c.has("address")) k.address = c.s("address");
        if (c.has("zipcode")) k.zipcode = c.s("zipcode");
        if (k.contactName.isEmpty() || k.contactPhone.isEmpty() || k.address.isEmpty()) throw fail("请填写完整的收货信息");
        if (c.i("defaultFlag", k.defaultFlag) == 1) {
            for (Store.Contact other : st.contacts) if (other.userId.equals(k.userId)) other.defaultFlag = 0;
            k.defaultFlag = 1;
        }
    }

    private static Object deleteContact(Store st, Call c, String id) {
        Store.Contact k = needContact(st, c, id);
        st.contacts.remove(k);
        if (k.defaultFlag == 1) {
            List<Store.Contact> rest = contactsOf(st, c.me());
            if (!rest.isEmpty()) rest.get(0).defaultFlag = 1;
        }
        return msg("删除成功");
    }

    private static Store.Card needCard(Store st, Store.User u, String cardId) {
        for (Store.Card k : st.cards) if (k.cardId.equals(cardId) && k.userId.equals(u.userId)) return k;
        throw new Call.ApiError(404, "银行卡不存在");
    }
}
