/*
 * Holds the relative paths of the backend's HTTP API, as string constants and small builder
 * methods that splice ids, phone numbers or filter values into a path or query string. Every value
 * starts with a slash and has no host. LoginedOkHttpUtils puts BASE_URL in front when it sends a
 * request, so a path here resolves against whatever BASE_URL holds at that moment. The class keeps
 * no state besides its static fields. Each builder returns a new string with its arguments
 * concatenated as given, with no URL encoding.
 */
package com.lorvara.huanyuan.http;

import com.lorvara.huanyuan.utils.DateUtils;

//api
public class HttpUrls {
    //服务器地址
    public static String BASE_URL = "https://api.auction.example";


    public static final String GET_NEW_MSG = "/utils/notifications/count";
    public static final String MAKE_CAPTCHA = "/user/captcha";
    public static final String RECODE_CAPTCH = "/user/captcha/validate";
    public static final String RECODE_PAY_OTP = "/account/password/reset/validate";
    public static final String MASS_PUSH = "/mgt/products/push";
    /**
     * Same bulletin endpoint as GET_AUCTION_BANNER (type=2) and GET_BANNER (type=3); only the type
     * parameter differs.
     */
    public static final String GET_SPLASH = "/utils/bulletin?type=0";
    //最近30天成交的平均值
    public static String GET_THIRTYDAY_PRICE = "/products/avg?prodStatus=3&field=par_value&succeedFrom=" + DateUtils.getDate(-30);
    public static final String SEND_NOTIF = "/utils/mgt/notifications/push";
    /**
     * This is the bare bids path; bidList adds pageSize=20 and a productId filter to the same
     * path.
     */
    public static final String BIDING ="/biz/orders/bids";

    public static final String BUILD_QRCODE = "/utils/qrcode";

    /**
     * 获取返回token盐
     */
    public static String getSalt(String username) {
        // The username becomes a path segment as given, so a slash or other reserved character in
        // it changes the path the server sees.
        return "/user/signin/salt/" + username;
    }

    /**
     * 微信首次登录,验证码接口
     */
    public static String getWechatOtp(String phone) {
        // The phone number goes into the cellphone query parameter unencoded; getOtpData below
        // follows the same pattern against the quick-signup path.
        return "/user/signin/bind/otp?cellphone=" + phone;
    }

    /**
     * 微信登录
     */
    public static final String WECHAT_LOGIN = "/user/signin/bind";

    public static String getOtpData(String phone) {
        //获取验证码接口
        return "/user/signup/quick/otp?cellphone=" + phone;
    }

    /**
     * 获取更多宝贝
     *
     * @param user_id
     * @param cur_id
     * @return
     */
    public static final String getMoreAuction(String user_id, String cur_id) {
        // Lists products with prodStatus=1 for user_id, excluding cur_id through exceptProdCodeId.
        // A null argument is concatenated as the text "null".
        return "/products?prodStatus=1&userId=" + user_id + "&exceptProdCodeId=" + cur_id;
    }

    /**
     * 获取拍卖详情
     *
     * @param paiId
     * @return
     */
    public static final String getAuctionedDetail(String paiId) {
        // AUCTIONED_LIST path plus one product id as a path segment.
        return "/products/" + paiId;
    }

    /**
     * 账户认证
     */
    public static final String CERTIFICATION = "/account/auth";


    /**
     * 获取用户token（快速注册）
     */
    public static final String REGISTER = "/user/signup/quick";


    //用户token
    public static final String LOGIN = "/user/signin";

    /**
     * 首页焦点图
     */

    public static final String GET_HOME_DATA = "/products/batch/exceptDetail?prodFlag=1&prodStatus=1&pageSize=6";


    /**
     * 商品发帖
     */
    public static final String PUBLIC_AUCTIONED = "/mgt/products";
    /**
     * 商品列表
     */
    public static final String AUCTIONED_LIST = "/products";
    /**
     * 帖子相关
     */
    public static final String PUBLIC_DISCOVER = "/utils/moments";

    /**
     * 商品轮播图
     */
    public static final String GET_AUCTION_BANNER = "/utils/bulletin?type=2";

    /**
     * 轮播图
     */
    public static final String GET_BANNER = "/utils/bulletin?type=3";

    /**
     * 获取用户数据（信用指数，赞，发布，关注）
     */

    public static final String GET_USER_NUM_DATA = "/user/sns/profile";

    //刷新token
    public static final String REFRESH_TOKEN = "/user/signin/refresh";

    public static final String ABOUT_USER_DATA = "/user";


    /**
     * favType=0 on the favorite endpoint; GET_FOOTPRINT_ID uses favType=3 on the same endpoint,
     * and ABOUT_CARE is the endpoint with no type.
     */
    public static final String GET_COLLECT_ID = "/utils/favorite?favType=0";


    /**
     * prodStatus=0,1 passes a comma list, so products in either status match.
     * GET_ADD_PERFECT_AUCTION repeats the status and review filters but fetches a fixed first page
     * of 200.
     */
    public static final String GET_PERFECT_SHOP_LIST = "/mgt/products?prodFlag=1&prodStatus=0,1&reviewStatus=2";

    /**
     * 获取刚通过的商品
     */

    public static final String GET_ADD_PERFECT_AUCTION = "/mgt/products?pageSize=200&page=1&prodStatus=0,1&prodFlag=,0&reviewStatus=2";

    /**
     * Produces exactly the same string as offOnAuction for the same id.
     */
    public static String aboutPerfectShop(String shop_id) {
        return "/mgt/products/" + shop_id;
    }

    public static final String GET_FOOTPRINT_ID = "/utils/favorite?favType=3";

    /**
     * getLikeList builds the identical path for the same id.
     */
    public static final String getDiscoverDetails(String momentId) {
        /**
         * 获取帖子详情
         */
        return "/utils/moments/" + momentId;
    }


    public static final String GET_CARE_DATA = "/user/followees";


    public static String ABOUT_CARE = "/utils/favorite";

    /**
     * The moment-action builders (favorite, like, comments, share, click, bid) all append a fixed
     * suffix to /utils/moments/{id}.
     */
    public static String aboutCollect(String id) {
        return "/utils/moments/" + id + "/favorite";
    }

    /**
     * 喜欢帖子
     *
     * @param id 帖子id
     * @return
     */
    public static String aboutLike(String id) {
        return "/utils/moments/" + id + "/like";
    }

    /**
     * 评论帖子
     *
     * @param id 帖子id
     * @return
     */
    public static String comment(String id) {
        return "/utils/moments/" + id + "/comments";
    }

    /**
     * 分享
     *
     * @param id 帖子id
     * @return
     */
    public static String share(String id) {
        return "/utils/moments/" + id + "/share";
    }

    /**
     * 查询订单列表
     *
     * @param stutas
     * @return
     */
    public static String orderList(int stutas) {
        String url;
        // 9999 means no status filter. orderList(9999) returns the list sorted by createdAt newest
        // first with pageSize=20 and no status. orderList(2) returns the same query ending in
        // &status=2.
        if (9999 == stutas) {
            url = "/biz/orders?sort=createdAt&asc=false&pageSize=20";
        } else {
            url = "/biz/orders?sort=createdAt&asc=false&pageSize=20&status=" + stutas;
        }
        return url;
    }

    /**
     * 获取重置密码otp
     */

    public static final String GET_FORGET_OTP = "/user/password/reset/otp";

    /**
     * 验证重置密码otp
     */

    public static final String PROVING_FORGET_OTP = "/user/password/reset/otp/validate";

    /**
     * 申请金额提现otp接口
     */

    public static String GET_WITH_OTP = "/account/withdraw/otp";


    public static final String RESET_PASSWORD = "/user/password/reset";


    public static final String GET_FORGET_TOKEN = "/user/password/reset/token";

    /**
     * 根据订单号查询交易
     *
     * @return
     */

    public static String getTradeNo(String orderNum) {
        // enterPay builds this same path for the same order number.
        return "/biz/orders/" + orderNum + "/trade";
    }

    public static String WITHDRAWALS = "/account/withdraw";

    public static String getOrderDetails(String orderNum) {
        // deleteOrder builds this same path for the same order number.
        return "/biz/orders/" + orderNum;
    }


    /**
     * 退款相关接口，申请，拒绝，同意，设置退货地址
     *
     * @param orderNum
     * @return
     */
    public static String getRefundDetails(String orderNum) {
        // Every refund builder below starts from /biz/orders/refunds/{orderNum}: journals, refuse,
        // approve, address, shipping and confirm are added as suffixes.
        return "/biz/orders/refunds/" + orderNum;
    }

    //修改密码
    public static final String SET_NEW_PASSWORD = "/account/password";

    //获取重置支付密码otp
    public static final String GET_PAY_OTP = "/account/password/reset/otp";

    //验证老密码
    public static final String RECODE_OLD_PASSWORD = "/account/password/validate";

    //获取商铺信息
    public static final String ABOUT_SHOP_DATA = "/user/shop/profile";

    public static String orderStats(int type, int role) {
        // 3654 asks for detailed=1 and sends no status. Any other type goes in as status. For
        // example, (2, 1) gives /biz/orders/stats?status=2&currentRole=1.
        if (type == 3654) {
            return "/biz/orders/stats?detailed=1&currentRole=" + role;
        }
        return "/biz/orders/stats?status=" + type + "&currentRole=" + role;
    }

    public static String orderRemind(String orderCode) {
        return "/biz/orders/" + orderCode + "/reminders";
    }

    public static final String SIGN_OUT = "/user/signout";

    public static String enterSend(String orderCode) {
        return "/biz/orders/" + orderCode + "/shippingConfirm";
    }

    public static String offlinePay(String orderCode) {
        return "/biz/orders/" + orderCode + "/payOffline";
    }

    public static String getGoods(String orderCode) {
        return "/biz/orders/" + orderCode + "/deliveryConfirm";
    }

    public static String orderComment(String orderCode) {
        return "/biz/orders/" + orderCode + "/rating";
    }

    /**
     * 延迟收货
     */
    public static String delayGet(String orderCode) {
        return "/biz/orders/" + orderCode + "/postpone";
    }

    public static String enterPay(String orderCode) {
        return "/biz/orders/" + orderCode + "/trade";
    }

    /**
     * 对一个物品的竞拍出价列表
     */
    public static String bidList(String productId) {
        // The page size is fixed at 20, and productId is appended last without encoding.
        return "/biz/orders/bids?pageSize=20&productId=" + productId;
    }

    /**
     * 申请退款
     */
    public static final String APPLY_REFUN = "/biz/orders/refunds";

    /**
     * 获取消息
     **/
    public static String MSG_LIST = "/utils/notifications?pageSize=50";

    public static String deleteMsg(String id) {
        // Targets one notification under the same path that MSG_LIST pages through.
        return "/utils/notifications/" + id;
    }

    public static String MARK_READ = "/utils/notifications/markAsRead";

    public static String getBankOtp(String phone) {
        return "/account/cards/otp?cellphone=" + phone;
    }

    public static String recodeBankOtp(String phone, String otp) {
        // Both the phone number and the code travel in the query string, not in a request body.
        return "/account/cards/otp/validate?cellphone=" + phone + "&smsCode=" + otp;
    }

    //绑定银行卡
    public static final String BIND_BANKCARD = "/account/cards";
    /**
     * Same string as BIND_BANKCARD.
     */
    public static final String BIND_BANKCARD_LIST = "/account/cards";

    //删除获取的绑定银行卡
    public static String deleteCard(String cardId) {
        // force=1 is always appended; no variant without it is built here.
        return "/account/cards/" + cardId + "?force=1";
    }

    //获取所有银行列表
    public static final String GET_ALL_BANK_LIST = "/payments/banks";

    /**
     * 获取点赞
     */
    public static final String getLikeList(String id) {
        return "/utils/moments/" + id;
    }


    /*拍卖相关*/
    public static String biding(int type) {
        String url = "";
        // Maps a tab index to a /mgt/products filter. 0 gives prodStatus 0 or 1 with
        // reviewStatus=2, 1 gives prodStatus=3, and 2 gives prodStatus=4. 3 filters only on
        // reviewStatus=0. Any other value matches no case and returns the empty string url started
        // with.
        switch (type) {
            case 0:
                url = "/mgt/products?prodStatus=0,1&reviewStatus=2";
                break;
            case 1:
                url = "/mgt/products?prodStatus=3&reviewStatus=2";
                break;
            case 2:
                url = "/mgt/products?prodStatus=4&reviewStatus=2";
                break;
            case 3:
                url = "/mgt/products?reviewStatus=0";
                break;
        }
        return url;
    }

    /**
     * 上架下架
     *
     * @param code
     * @return
     */
    public static String offOnAuction(String code) {
        return "/mgt/products/" + code;
    }


    /**
     * 是否注册
     */
    public static String recodePhoneIsRe(String num) {
        return "/user/signup/validate?cellphone=" + num;
    }


    /**
     * 申请延长商铺
     *
     * @return
     */
    public static final String APPLY_EXTEND_SHOP = "/user/submit";

    /**
     * 获取用户的联系方式
     */
    public static final String ABOUT_ADDS_DATA = "/user/contacts";

    /**
     * 添加必收地址
     *
     * @param ordCode
     * @return
     */

    public static String addOrderAdds(String ordCode) {
        return "/biz/orders/" + ordCode + "/shippingAddress";
    }

    /**
     * Starts with /users, as searchShop does, while the other user paths here start with /user.
     */
    public static final String ABOUT_SCREEN = "/users/screenedUsers";

    /**
     * 获取我的粉丝列表数据
     */
    public static final String GET_FANS_DATA = "/user/followers";

    /**
     * 帖子点击数后台加1
     *
     * @param discoverId
     * @return
     */
    public static String addClickNum(String discoverId) {
        return "/utils/moments/" + discoverId + "/click";
    }

    /**
     * 帖子出价数量后台加1
     *
     * @param discoverId
     * @return
     */
    public static String addBidNum(String discoverId) {
        return "/utils/moments/" + discoverId + "/bid";
    }

    /**
     * type=1 with pageSize=999 requests one large page in a single call.
     */
    public static final String GET_DISCOVER = "/utils/moments?type=1&pageSize=999";


    /**
     * 交易相关
     */

    public static final String PAY_CERT_AMOUNT = "/account/cert";
    public static final String PAY_BAIL_AMOUNT = "/account/bail";
    public static final String GET_UPDATE_IMG_TOKEN = "/utils/qiniu/upToken";

    public static String UPLOAD = "/utils/fastdfs";

    public static final String getBalance(int type) {
        // The int is appended in decimal form, for example getBalance(1) gives
        // /account/balance?type=1.
        return "/account/balance?type=" + type;
    }

    public static String getBalanceDetails(int type) {
        String url = "/trades/jour";
        // Type 0 keeps the bare path, type 1 maps to transType=0, and every other value, negative
        // ones included, maps to transType=1. So getBalanceDetails(2) returns
        // /trades/jour?transType=1.
        if (type == 0) {
        } else if (type == 1) {
            url += "?transType=0";
        } else {
            url += "?transType=1";
        }
        return url;
    }

    public static final String CHECK_VERSION = "/utils/apps/hy/latest";

    public static final String PAY_ORDER = "/trades/pay";

    public static final String getFootprintData(String prodCodeIds) {
        // prodCodeIds is placed into the query exactly as given.
        return "/products?prodCodeIds=" + prodCodeIds;
    }

    /**
     * 取消交易
     */
    public static String deleteOrder(String orderNum) {
        return "/biz/orders/" + orderNum;
    }


    /**
     * 拒绝线下支付
     *
     * @param orderNum
     * @return
     */
    public static final String refuseOffLine(String orderNum) {
        return "/biz/orders/" + orderNum + "/payOnline";
    }

    /**
     * 店铺查询
     *
     * @param shopName
     * @return
     */
    public static String searchShop(String shopName) {
        // The shop name is appended unencoded, so spaces or an ampersand in it change the query;
        // the page size is fixed at 100.
        return "/users/shop/profile?shopName=" + shopName + "&pageSize=100";
    }

    /**
     * 获取退款进度
     *
     * @param orderNum
     * @return
     */
    public static String getApplyProgress(String orderNum) {
        return "/biz/orders/refunds/" + orderNum + "/journals";
    }

    /**
     * 拒绝退款
     *
     * @param orderNum
     * @return
     */
    public static String refuseRefund(String orderNum) {
        return "/biz/orders/refunds/" + orderNum + "/refuse";
    }

    /**
     * 同意退款
     *
     * @param orderNum
     * @return
     */
    public static String agreeRefund(String orderNum) {
        return "/biz/orders/refunds/" + orderNum + "/approve";
    }

    /**
     * 设置退货地址
     *
     * @param orderNum
     * @return
     */
    public static String setRefundAdds(String orderNum) {
        return "/biz/orders/refunds/" + orderNum + "/address";
    }

    /**
     * 设置退货物流
     *
     * @param orderNum
     * @return
     */
    public static String enterRefundData(String orderNum) {
        return "/biz/orders/refunds/" + orderNum + "/shipping";
    }

    /**
     * 确认退货
     *
     * @param orderNum
     * @return
     */
    public static String enterRefund(String orderNum) {
        return "/biz/orders/refunds/" + orderNum + "/confirm";
    }


}
