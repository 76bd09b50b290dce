/*
 * Wraps the app's logged-in HTTP calls in one lazily created shared instance: toggling collects,
 * follows and likes, recording shares, clicks and bid counts, placing bids, entering pay, order
 * reminders and order comments. Each method builds a JSON body, often empty, and hands it to
 * LoginedOkHttpUtils with a MyCallback whose call(isSuccess, obj) reacts to the outcome. Toggle
 * methods send a DELETE when the state is currently on and a POST when it is off, then flip the
 * passed-in view only after success. The static STATE flag is raised as some of these requests
 * start and lowered when their callback runs. A successful bid chains a bid-count post and a
 * refresh of the detail screen.
 */
package com.lorvara.huanyuan.http;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.activity.AuctionedDetailsActivity;
import com.lorvara.huanyuan.activity.DepositActivity;
import com.lorvara.huanyuan.callback.MyCallback;
import com.lorvara.huanyuan.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公共接口
 */

public class PublicRequest {
    /**
     * Built on the first getInstance call; the synchronized method keeps concurrent first calls
     * from creating two objects.
     */
    private static PublicRequest instance = null;
    /**
     * Shared by every caller: aboutCollect, aboutCare, aboutLike and addClickNum set it true
     * before sending, and their callbacks set it false whether or not the request succeeded.
     */
    public static boolean STATE = false;

    public synchronized static PublicRequest getInstance() {
        if (instance == null) {
            instance = new PublicRequest();
        }
        return instance;
    }

    /**
     * 关注 or 取消关注动态
     *
     * @param mContext
     * @param isCare
     * @param momentId
     */
    public void aboutCollect(final Activity mContext, final boolean isCare, String momentId, final ImageView careTv) {
        STATE = true;
        // isCare means the moment is already collected, so it is removed with a DELETE; otherwise
        // it is added by POSTing an empty object, which serializes as "{}".
        if (isCare) {
            LoginedOkHttpUtils.delete(mContext, HttpUrls.aboutCollect(momentId), new MyCallback() {
                @Override
                public void call(boolean isSuccess, Object obj) {
                    STATE = false;
                    if (isSuccess) {
                        // The selection changes only on success, so a failed request leaves the
                        // icon showing the old state.
                        careTv.setSelected(false);
                    }
                }
            });
        } else {
            JSONObject json = new JSONObject();
            LoginedOkHttpUtils.post(mContext, HttpUrls.aboutCollect(momentId), json.toString(), new MyCallback() {
                @Override
                public void call(boolean isSuccess, Object obj) {
                    STATE = false;
                    if (isSuccess) {
                        careTv.setSelected(true);
                    }
                }
            });
        }
    }

    /**
     * 好友关注
     *
     * @param mContext
     * @param isCare
     * @param userId
     */
    public void aboutCare(final Activity mContext, final boolean isCare, String userId, final TextView careTv) {
        STATE = true;
        if (isCare) {
            // Unfollow sends favType and objectId in the query string, while follow sends the same
            // two fields in the JSON body.
            String url = HttpUrls.ABOUT_CARE + "?favType=5&objectId=" + userId;
            LoginedOkHttpUtils.delete(mContext, url, new MyCallback() {
                @Override
                public void call(boolean isSuccess, Object obj) {
                    STATE = false;
                    if (isSuccess) {
                        careTv.setText("关注");
                        careTv.setSelected(false);
                        // setCompoundDrawables draws nothing unless the drawable already has
                        // bounds, so they are set to its minimum size first.
                        Drawable dra = mContext.getResources().getDrawable(R.mipmap.attention_icon_unclick);
                        dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
                        careTv.setCompoundDrawables(dra, null, null, null);
                    }

                }
            });
        } else {
            JSONObject json = new JSONObject();
            try {
                json.put("objectId", userId);
                json.put("favType", 5);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LoginedOkHttpUtils.post(mContext, HttpUrls.ABOUT_CARE, json.toString(), new MyCallback() {
                @Override
                public void call(boolean isSuccess, Object obj) {
                    STATE = false;
                    if (isSuccess) {
                        careTv.setText("已关注");
                        careTv.setSelected(true);
                        // The followed state shows only the text, with the left icon removed.
                        careTv.setCompoundDrawables(null, null, null, null);
                    }
                }
            });
        }
    }

    /**
     * 点赞 or 取消点赞
     *
     * @param mContext
     * @param isLike
     * @param momentId
     */
    public void aboutLike(final Activity mContext, final boolean isLike, String momentId, final TextView likeTv) {
        STATE = true;
        // Same pattern as aboutCollect: an existing like is removed by DELETE, otherwise an empty
        // POST adds one, and the view flips only on success.
        if (isLike) {
            LoginedOkHttpUtils.delete(mContext, HttpUrls.aboutLike(momentId), new MyCallback() {
                @Override
                public void call(boolean isSuccess, Object obj) {
                    STATE = false;
                    if (isSuccess) {
                        likeTv.setSelected(false);
                    }

                }
            });
        } else {
            JSONObject json = new JSONObject();
            LoginedOkHttpUtils.post(mContext, HttpUrls.aboutLike(momentId), json.toString(), new MyCallback() {
                @Override
                public void call(boolean isSuccess, Object obj) {
                    STATE = false;
                    if (isSuccess) {
                        likeTv.setSelected(true);
                    }
                }
            });
        }
    }

    /**
     * 分享统计
     *
     * @param mContext
     * @param momentId
     */
    public void share(final Activity mContext, String momentId) {
        JSONObject json = new JSONObject();
        // The result is ignored; the post only records a share count.
        LoginedOkHttpUtils.post(mContext, HttpUrls.share(momentId), json.toString(), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {

            }
        });
    }

    /**
     * 竞拍
     *
     * @param mContext
     * @param id
     * @param price
     */
    public void bid(final AuctionedDetailsActivity mContext, final String id, String price, final String bailPrice, final String prodName) {

        JSONObject json = new JSONObject();
        try {
            json.put("productId", id);
            json.put("price", price);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sends the product id and the price string unchanged to the bids path.
        LoginedOkHttpUtils.post(mContext, "/biz/orders/bids", json.toString(), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {

                try {
                    // The response body is parsed on both outcomes; a body that is not a JSON
                    // object throws, and the catch below only prints it, so no toast or screen
                    // appears.
                    JSONObject response = new JSONObject(obj.toString());

                    if (!isSuccess) {
                        // 41305: 需先缴纳保证金
                        if (response.getInt("error") == 41305) {
                            // The deposit screen receives the bail price, product id and product
                            // name under the keys "bail", "prod_id" and "name".
                            Intent intent = new Intent(mContext, DepositActivity.class);
                            intent.putExtra("bail", bailPrice);
                            intent.putExtra("prod_id", id);
                            intent.putExtra("name", prodName);
                            mContext.startActivity(intent);
                        } else {
                            // Any other error code shows the server's "message" text.
                            ToastUtils.show(mContext, response.getString("message"));
                        }

                    } else {

                        // On success it posts the bid count without waiting for it, asks the
                        // detail screen to refresh, then toasts.
                        addBidNum(mContext, id);
                        mContext.refreshs();
                        ToastUtils.show(mContext, "竞价成功");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 竞拍统计
     *
     * @param mContext
     * @param id
     */
    private void addBidNum(final Activity mContext, String id) {

        JSONObject json = new JSONObject();
        // The callback does nothing; this call only records a count.
        LoginedOkHttpUtils.post(mContext, HttpUrls.addBidNum(id), json.toString(), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {

            }
        });
    }

    /**
     * 提醒
     *
     * @param mContext
     * @param orderNo
     * @param type
     */
    public void remind(final Activity mContext, String orderNo, int type) {

        JSONObject json = new JSONObject();
        try {
            // The caller's type is sent unchanged as reminderType.
            json.put("reminderType", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LoginedOkHttpUtils.post(mContext, HttpUrls.orderRemind(orderNo), json.toString(), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                try {
                    JSONObject response = new JSONObject(obj.toString());

                    if (!isSuccess) {
                        // Failure shows the server's "message"; success shows a fixed
                        // confirmation.
                        ToastUtils.show(mContext, response.getString("message"));
                    } else {
                        ToastUtils.show(mContext, "已提醒");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 评论
     *
     * @param mContext
     * @param orderId
     * @param point
     * @param content
     */
    public void comment(final Activity mContext, String orderId, float point, String content) {

        JSONObject json = new JSONObject();
        try {
            json.put("point", point);
            json.put("comment", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LoginedOkHttpUtils.post(mContext, HttpUrls.orderComment(orderId), json.toString(), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    // The calling screen closes only on success; a failure leaves it open with no
                    // message.
                    mContext.finish();
                }
            }
        });
    }

    /**
     * POSTs an empty body to the order's enter-pay URL and ignores the result.
     */
    public void enterPay(final Activity mContext, String orderId) {

        JSONObject json = new JSONObject();
        LoginedOkHttpUtils.post(mContext, HttpUrls.enterPay(orderId), json.toString(), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
            }
        });
    }

    /**
     * 点击统计
     *
     * @param mContext
     * @param prodId
     */
    public void addClickNum(final Activity mContext, String prodId) {
        // Raises STATE like the toggle methods; the callback lowers it without checking success.
        STATE = true;
        JSONObject json = new JSONObject();
        LoginedOkHttpUtils.post(mContext, HttpUrls.addClickNum(prodId), json.toString(), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                STATE = false;
            }
        });
    }
}
