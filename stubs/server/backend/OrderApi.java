/* Stand-in for the app's REST backend (HttpUrls.BASE_URL, not to be had here): orders and refunds.
 * An order (made when a lot settles) moves 0 to pay -> 1 to ship (paid, or offline deal) -> 30 to
 * receive -> 31 to rate -> 18 done; 11 = paying through an outside channel, 3 = payment expired.
 * Refunds: refundStatus 0 asked, 1 return accepted (address given), 2 goods sent back, 3 refunded,
 * 4 refused. The buyer's money is held from payment until receipt or refund. */
package backend;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import static backend.AccountApi.msg;
import static backend.BackendServer.REQ;
import static backend.Store.fail;
import static backend.Store.money;

/**
 * register binds each route to a lambda over the one shared Store. Every state-changing route
 * first loads its order or refund through buyerOrder, sellerOrder or sellerRefund, which answer
 * 403 for the wrong party and 400 when the status is not the one that step expects, so a repeated
 * or out-of-order call fails instead of applying twice. The step then sets the next status and any
 * deadline from the Store constants, and notifies the other party. Money moves only through the
 * Store calls deliver, completeRefund and returnBail. Listings come from mine, where a missing
 * currentRole means seller, then an optional status filter, then page with 20 per page; asc=true
 * reverses the newest-first order. In stats, key -1 counts open refunds not yet refunded. A refund
 * of type 0 needs an order in status 1 and one of type 1 needs status 30, and the amount defaults
 * to the order total.
 */
final class OrderApi {
    private OrderApi() {
    }

    static void register(BackendServer server) {
        Store st = server.store;

        server.on("GET", "/biz/orders", REQ, c -> {
            Set<Integer> status = Store.intSet(c.q("status"));
            boolean refunding = "true".equals(c.q("refunding"));
            List<Store.Order> list = new ArrayList<>();
            for (Store.Order o : mine(st, c)) {
                if (status != null && !status.isEmpty() && !status.contains(o.status)) continue;
                if (refunding && o.refundId == null) continue;
                list.add(o);
            }
            if ("true".equals(c.q("asc"))) Collections.reverse(list);
            return Store.page(list, c, 20);
        });
        server.on("GET", "/biz/orders/stats", REQ, c -> {
            boolean detailed = "1".equals(c.q("detailed"));
            JsonObject data = new JsonObject();
            for (int s : new int[]{0, 1, 3, 11, 18, 30, 31, -1}) {
                int count = 0;
                BigDecimal sum = BigDecimal.ZERO;
                for (Store.Order o : mine(st, c)) {
                    if (s == -1 ? Store.refundOpen(o) && o.refundStatus != 3 : o.status == s) {
                        count++;
                        sum = sum.add(Store.dec(o.total));
                    }
                }
                if (detailed) {
                    JsonObject d = new JsonObject();
                    d.addProperty("count", count);
                    d.addProperty("amount", money(sum));
                    data.add(String.valueOf(s), d);
                } else {
                    data.addProperty(String.valueOf(s), money(sum));
                }
            }
            return data;
        });
        server.on("GET", "/biz/orders/{no}", REQ, c -> st.orderView(st.needOrder(c.p("no"), c.me())));
        server.on("DELETE", "/biz/orders/{no}", REQ, c -> {
            Store.Order o = st.needOrder(c.p("no"), c.me());
            if (o.status != 3 && o.status != 18 && !Integer.valueOf(3).equals(o.refundStatus)) {
                throw fail("订单进行中，不能删除");
            }
            if (c.me().userId.equals(o.buyerId) && !"1".equals(c.q("currentRole"))) o.hiddenForBuyer = true;
            else o.hiddenForSeller = true;
            return msg("删除成功");
        });
        server.on("PUT", "/biz/orders/{no}/shippingAddress", REQ, c -> {
            Store.Order o = buyerOrder(st, c, 0);
            o.contractMailTo = c.need("mailTo", "请填写收货人");
            o.contractCellphone = c.need("cellphone", "请填写联系电话");
            o.contractAddress = c.need("address", "请填写收货地址");
            return st.orderView(o);
        });
        server.on("POST", "/biz/orders/{no}/payOffline", REQ, c -> {
            Store.Order o = sellerOrder(st, c, 0);
            o.payOffline = true;
            o.status = 1;
            o.shippingExpiredAt = Store.fmt(st.now() + Store.SHIP_WITHIN);
            Store.Bail b = st.heldBail(o.buyerId, o.productId);
            if (b != null) st.returnBail(b, o.productName);
            st.notify(o.buyerId, "线下交易", "卖家已将订单 " + o.orderNo + " 改为线下交易", o.productImage,
                    "OrderDetailsActivity", o.orderNo);
            return msg("已改为线下交易");
        });
        server.on("POST", "/biz/orders/{no}/payOnline", REQ, c -> {
            Store.Order o = buyerOrder(st, c, 30);
            if (!o.payOffline) throw fail("该订单不是线下交易");
            o.payOffline = false;
            o.status = 0;
            o.expiredAt = Store.fmt(st.now() + Store.PAY_WITHIN);
            st.notify(o.productUserId, "买家拒绝线下交易", "订单 " + o.orderNo + " 改回线上付款", o.productImage,
                    "OrderDetailsActivity", o.orderNo);
            return msg("已拒绝线下交易");
        });
        server.on("POST", "/biz/orders/{no}/shippingConfirm", REQ, c -> {
            Store.Order o = sellerOrder(st, c, 1);
            if (Store.refundOpen(o)) throw fail("订单退款处理中，不能发货");
            o.shippingCarrier = c.need("shippingCarrier", "请选择快递公司");
            o.shippingNo = c.need("shippingNo", "请输入快递单号");
            o.status = 30;
            o.deliveryExpiredAt = Store.fmt(st.now() + Store.RECEIVE_WITHIN);
            st.notify(o.buyerId, "卖家已发货", o.shippingCarrier + " " + o.shippingNo, o.productImage,
                    "OrderDetailsActivity", o.orderNo);
            return msg("发货成功");
        });
        server.on("POST", "/biz/orders/{no}/deliveryConfirm", REQ, c -> {
            Store.Order o = buyerOrder(st, c, 30);
            if (Store.refundOpen(o)) throw fail("订单退货处理中");
            st.deliver(o);
            return msg("已确认收货");
        });
        server.on("POST", "/biz/orders/{no}/postpone", REQ, c -> {
            Store.Order o = buyerOrder(st, c, 30);
            if (o.deliveryDelayed) throw fail("每个订单只能延长收货一次");
            o.deliveryDelayed = true;
            o.deliveryExpiredAt = Store.fmt(Store.parseTime(o.deliveryExpiredAt) + Store.POSTPONE);
            return msg("已延长收货");
        });
        server.on("POST", "/biz/orders/{no}/reminders", REQ, c -> {
            Store.Order o = st.needOrder(c.p("no"), c.me());
            int type = c.i("reminderType", -1);
            boolean buyer = c.me().userId.equals(o.buyerId);
            String[] text = {"卖家提醒您尽快付款", "买家提醒您尽快发货", "卖家提醒您确认收货"};
            int[] need = {0, 1, 30};
            if (type < 0 || type > 2 || o.status != need[type] || buyer != (type == 1)) throw fail("当前订单不能提醒");
            st.notify(buyer ? o.productUserId : o.buyerId, "订单提醒", text[type] + "（订单 " + o.orderNo + "）",
                    o.productImage, "OrderDetailsActivity", o.orderNo);
            return msg("已提醒");
        });
        server.on("POST", "/biz/orders/{no}/rating", REQ, c -> {
            Store.Order o = buyerOrder(st, c, 31);
            BigDecimal point = c.money("point");
            if (point == null || point.signum() <= 0 || point.compareTo(BigDecimal.valueOf(5)) > 0) throw fail("请评分");
            o.point = point.floatValue();
            o.ratingComment = c.s("comment");
            o.status = 18;
            return msg("评价成功");
        });

        // ------------------------------------------------------------ refunds
        server.on("POST", "/biz/orders/refunds", REQ, c -> {
            Store.Order o = st.needOrder(c.s("orderNo"), c.me());
            if (!c.me().userId.equals(o.buyerId)) throw new Call.ApiError(403, "只有买家可以申请退款");
            int type = c.i("refundType", 0);
            if (o.status != (type == 0 ? 1 : 30)) throw fail(type == 0 ? "当前订单不能申请退款" : "当前订单不能申请退货");
            if (Store.refundOpen(o)) throw fail("已有退款申请");
            BigDecimal amount = c.money("refundAmount");
            BigDecimal total = Store.dec(o.total);
            if (amount == null) amount = total;
            if (amount.signum() <= 0 || amount.compareTo(total) > 0) throw fail("退款金额不能超过订单金额");
            Store.Refund r = new Store.Refund();
            r.id = st.id();
            r.orderNo = o.orderNo;
            r.productId = o.productId;
            r.productName = o.productName;
            r.sellerName = o.productCompany;
            r.userName = o.username;
            r.amount = money(amount);
            r.refundType = type;
            r.refundReason = c.i("refundReason", 0);
            r.description = c.s("refundDescription") == null ? "" : c.s("refundDescription");
            r.createdAt = st.nowText();
            st.refunds.put(r.id, r);
            o.refundId = r.id;
            st.setRefundStatus(r, 0);
            st.journal(r, type == 0 ? "买家申请退款" : "买家申请退货", r.description);
            st.notify(o.productUserId, type == 0 ? "退款申请" : "退货申请", "订单 " + o.orderNo + "：" + r.description,
                    o.productImage, "RefundDetailsActivity", r.id);
            JsonObject data = new JsonObject();
            data.addProperty("id", r.id);
            return data;
        });
        server.on("GET", "/biz/orders/refunds/{id}", REQ, c -> st.refundView(st.needRefund(c.p("id"), c.me())));
        server.on("GET", "/biz/orders/refunds/{id}/journals", REQ, c -> st.needRefund(c.p("id"), c.me()).journals);
        server.on("POST", "/biz/orders/refunds/{id}/approve", REQ, c -> {
            Store.Refund r = sellerRefund(st, c, 0);
            if (r.refundType == 0) {
                st.journal(r, "卖家同意退款", null);
                st.completeRefund(r);
                return msg("已同意退款");
            }
            Store.Contact k = null;
            for (Store.Contact x : st.contacts) if (x.userId.equals(c.me().userId) && x.defaultFlag == 1) k = x;
            if (k == null) throw new Call.ApiError(404, "请先设置退货地址");
            returnAddress(st, r, k.contactName, k.contactPhone, k.province + k.city + k.town + k.address);
            return msg("已同意退货");
        });
        server.on("PUT", "/biz/orders/refunds/{id}/address", REQ, c -> {
            Store.Refund r = sellerRefund(st, c, 0);
            if (r.refundType != 1) throw fail("退款申请不需要退货地址");
            returnAddress(st, r, c.need("contact", "请填写收货人"), c.need("cellphone", "请填写联系电话"),
                    c.need("address", "请填写退货地址"));
            return msg("已同意退货");
        });
        server.on("POST", "/biz/orders/refunds/{id}/shipping", REQ, c -> {
            Store.Refund r = st.needRefund(c.p("id"), c.me());
            Store.Order o = st.orders.get(r.orderNo);
            if (!c.me().userId.equals(o.buyerId) || r.status != 1) throw fail("当前不能填写退货物流");
            r.shippingCarrier = c.need("shippingCarrier", "请选择快递公司");
            r.shippingNo = c.need("shippingNo", "请输入快递单号");
            st.setRefundStatus(r, 2);
            st.journal(r, "买家已退货", r.shippingCarrier + " " + r.shippingNo);
            st.notify(o.productUserId, "买家已退货", r.shippingCarrier + " " + r.shippingNo, o.productImage,
                    "RefundDetailsActivity", r.id);
            return msg("发货成功");
        });
        BackendServer.Handler confirm = c -> {
            Store.Refund r = sellerRefund(st, c, 2);
            st.journal(r, "卖家确认收到退货", null);
            st.completeRefund(r);
            return msg("已确认收货");
        };
        server.on("POST", "/biz/orders/refunds/{id}/confirm", REQ, confirm);
        server.on("PUT", "/biz/orders/refunds/{id}/confirm", REQ, confirm);
        server.on("POST", "/biz/orders/refunds/{id}/refuse", REQ, c -> {
            Store.Refund r = sellerRefund(st, c, 0);
            r.comment = c.need("reason", "请填写拒绝理由");
            st.setRefundStatus(r, 4);
            st.journal(r, "卖家拒绝", r.comment);
            Store.Order o = st.orders.get(r.orderNo);
            st.notify(o.buyerId, "退款被拒绝", r.comment, o.productImage, "RefundDetailsActivity", r.id);
            return msg("已拒绝");
        });
    }

    /** The user's orders in the asked role (currentRole 0 buyer, otherwise seller), newest first. */
    private static List<Store.Order> mine(Store st, Call c) {
        boolean buyer = "0".equals(c.q("currentRole"));
        String me = c.me().userId;
        List<Store.Order> list = new ArrayList<>();
        for (Store.Order o : st.orders.values()) {
            if (buyer ? me.equals(o.buyerId) && !o.hiddenForBuyer : me.equals(o.productUserId) && !o.hiddenForSeller) {
                list.add(o);
            }
        }
        Collections.reverse(list);
        return list;
    }

    private static Store.Order buyerOrder(Store st, Call c, int status) {
        Store.Order o = st.needOrder(c.p("no"), c.me());
        if (!c.me().userId.equals(o.buyerId)) throw new Call.ApiError(403, "只有买家可以操作");
        if (o.status != status) throw fail("订单状态已变化，请刷新");
        return o;
    }

    private static Store.Order sellerOrder(Store st, Call c, int status) {
        Store.Order o = st.needOrder(c.p("no"), c.me());
        if (!c.me().userId.equals(o.productUserId)) throw new Call.ApiError(403, "只有卖家可以操作");
        if (o.status != status) throw fail("订单状态已变化，请刷新");
        return o;
    }

    private static Store.Refund sellerRefund(Store st, Call c, int status) {
        Store.Refund r = st.needRefund(c.p("id"), c.me());
        if (!c.me().userId.equals(st.orders.get(r.orderNo).productUserId)) throw new Call.ApiError(403, "只有卖家可以操作");
        if (r.status != status) throw fail("退款状态已变化，请刷新");
        return r;
    }

    private static void returnAddress(Store st, Store.Refund r, String name, String phone, String address) {
        r.contact = name;
        r.cellphone = phone;
        r.address = address;
        st.setRefundStatus(r, 1);
        st.journal(r, "卖家同意退货", name + " " + phone + " " + address);
        Store.Order o = st.orders.get(r.orderNo);
        st.notify(o.buyerId, "卖家同意退货", "请将商品寄回：" + address, o.productImage, "RefundDetailsActivity", r.id);
    }
}
