/*
 * Shows a profile page nested inside a parent MineFragment. On view creation it takes the parent's
 * user and fills the name, location, verification label, grade image and message badge. It then
 * issues four GET requests whose callbacks fill the balance label, the follow, fan and footprint
 * counters, the order badges and a cached amount string. Every tap goes to one onClick, which
 * routes by view ID to other screens; many rows are gated on the user or the cached amount. The
 * buyer row sends a PUT and then calls the parent's getNewMsg. The fields bean, available and
 * fragment are the state shared by init, the callbacks and onClick.
 */
package com.lorvara.huanyuan.fragment.saler;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.carlos.notificatoinbutton.library.NotificationButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.activity.AboutUsActivity;
import com.lorvara.huanyuan.activity.AdminShopActivity;
import com.lorvara.huanyuan.activity.BalanceActivity;
import com.lorvara.huanyuan.activity.CertificationActivity;
import com.lorvara.huanyuan.activity.DepositActivity;
import com.lorvara.huanyuan.activity.FootprintActivity;
import com.lorvara.huanyuan.activity.GradeRuleActivity;
import com.lorvara.huanyuan.activity.MassActivity;
import com.lorvara.huanyuan.activity.MyAuctionActivity;
import com.lorvara.huanyuan.activity.MyBankCardActivity;
import com.lorvara.huanyuan.activity.MyCareActivity;
import com.lorvara.huanyuan.activity.MyScreenActivity;
import com.lorvara.huanyuan.activity.SetActivity;
import com.lorvara.huanyuan.activity.ShopActivity;
import com.lorvara.huanyuan.activity.ShopExtendActivity;
import com.lorvara.huanyuan.activity.StateSalerActivity;
import com.lorvara.huanyuan.activity.UserinfoActivity;
import com.lorvara.huanyuan.basic.BaseFragment;
import com.lorvara.huanyuan.bean.NumBean;
import com.lorvara.huanyuan.bean.UserBean;
import com.lorvara.huanyuan.callback.MyCallback;
import com.lorvara.huanyuan.fragment.MineFragment;
import com.lorvara.huanyuan.http.HttpUrls;
import com.lorvara.huanyuan.http.LoginedOkHttpUtils;
import com.lorvara.huanyuan.utils.GradeUtils;
import com.lorvara.huanyuan.utils.GsonUtils;
import com.lorvara.huanyuan.utils.HttpLoadImg;
import com.lorvara.huanyuan.utils.RulePopUtils;
import com.lorvara.huanyuan.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that the binder's listeners and any other caller can forward
 * taps to the single onClick.
 */
public class SalerMineFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The binder fills these view fields when onCreateView binds the layout, and unbind nulls them
     * again.
     */
    @Bind(R.id.head_img)
    ImageView headImg;
    @Bind(R.id.username_tv)
    TextView usernameTv;
    @Bind(R.id.adds_tv)
    TextView addsTv;
    @Bind(R.id.balance_tv)
    TextView balanceTv;
    @Bind(R.id.care_num_tv)
    TextView careNumTv;
    @Bind(R.id.fans_num_tv)
    TextView fansNumTv;
    @Bind(R.id.footprint_num_tv)
    TextView footNumTv;
    @Bind(R.id.authed_state_tv)
    TextView authedStateTv;
    @Bind(R.id.paying_num_tv)
    TextView payingNumTv;
    @Bind(R.id.sending_num_tv)
    TextView sendingNumTv;
    @Bind(R.id.getting_num_tv)
    TextView gettingNumTv;
    @Bind(R.id.commenting_num_tv)
    TextView commentingNumTv;
    @Bind(R.id.refund_num_tv)
    TextView refundNumTv;
    @Bind(R.id.star_img)
    ImageView starImg;
    @Bind(R.id.grade_img)
    ImageView gradeImg;
    @Bind(R.id.msg_btn)
    NotificationButton msgBtn;
    /**
     * Static, so it is shared by every instance and outlives this fragment. Each init that finds a
     * user overwrites it with the user's name.
     */
    public static String name;
    /**
     * Read from the parent's bundle under "count". A value of 0 leaves the button's badge as the
     * layout set it.
     */
    private int msgCount;
    /**
     * The parent, cast in onCreateView. It supplies the user and the count bundle, and
     * switchStates calls its getNewMsg.
     */
    private MineFragment fragment;
    /**
     * Taken from the parent in init. While it is null, init does nothing, and the rows that need
     * the user ignore taps.
     */
    private UserBean bean;
    private NumBean numBean;
    /**
     * Cached by getMoney, and null until that request succeeds. The extend and certification rows
     * send the user to the deposit screen when it equals "0.00".
     */
    private String available;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without a parent view, so the root element's layout params are not resolved
        // against the container.
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_saler_mine, null);
        // Binding must come before init, because init writes to the bound views.
        ButterKnife.bind(this, rootView);
        // This cast fails unless the parent is a MineFragment. init dereferences the result at
        // once, so this fragment works only when nested in one.
        fragment = (MineFragment) getParentFragment();
        init();
        return rootView;
    }

    /**
     * Returns early, leaving every view at its layout default and sending no request, when the
     * parent has no user.
     */
    private void init() {
        bean = fragment.getBean();
        if (bean != null) {
            name = bean.getName();
            msgCount = fragment.getBundle().getInt("count");
            if (msgCount != 0){
                msgBtn.setNotificationNumber(msgCount);
            }
            gradeImg.setImageDrawable(GradeUtils.getGrade(getActivity(),bean.getLevel()));
            HttpLoadImg.loadHead(getActivity(), bean.getAvatar(), headImg);
            // Falls back to the username when the nickname is empty: a nickname of "" and a
            // username of "abc" show "abc".
            usernameTv.setText(TextUtils.isEmpty(bean.getNickName()) ? bean.getUserName() : bean.getNickName());
            // Joins the two parts with one space, so province "A" and city "B" show "A B".
            addsTv.setText(bean.getProvince() + " " + bean.getCity());
            if (bean.getName().equals("")) {
                authedStateTv.setText("未认证");
            } else {
                authedStateTv.setText(bean.getName());
            }
            // Only makes the star visible and never hides it, so any status other than 2 keeps the
            // layout's visibility.
            if (bean.getReviewStatus() == 2) {
                starImg.setVisibility(View.VISIBLE);
            }
            // These four requests are issued one after another without waiting. Each callback
            // writes only its own views or field, so their completion order does not matter.
            getBalance();
            getAboutUserNum();
            getMoney();
            getOrderNum();
        }
    }

    private void getBalance() {
        // A failed request or malformed body leaves the label's text unchanged. The extend row
        // later copies whatever this label then shows.
        LoginedOkHttpUtils.get(getActivity(), HttpUrls.getBalance(0), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    try {
                        JSONObject response = new JSONObject(obj.toString());
                        balanceTv.setText(response.getJSONObject("data").getString("available"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void getOrderNum() {
        // The role code is BUYER_CODE or SALER_CODE depending on getIsBuyer. All five counts are
        // read before any badge is set, so a reply missing one key, for example "30", throws and
        // updates none of the five badges.
        LoginedOkHttpUtils.get(getActivity(), HttpUrls.orderStats(3654, getIsBuyer() ? BUYER_CODE : SALER_CODE),new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    try {
                        JSONObject json = new JSONObject(obj.toString());
                        JSONObject data = json.getJSONObject("data");
                        int payingNum = data.getJSONObject("0").getInt("count");
                        int sendingNum = data.getJSONObject("1").getInt("count");
                        int gettingNum = data.getJSONObject("30").getInt("count");
                        int commentingNum = data.getJSONObject("31").getInt("count");
                        int refundNum = data.getJSONObject("-1").getInt("count");

                        setNumData(payingNum, payingNumTv);
                        setNumData(sendingNum, sendingNumTv);
                        setNumData(gettingNum, gettingNumTv);
                        setNumData(commentingNum, commentingNumTv);
                        setNumData(refundNum, refundNumTv);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void setNumData(int num, TextView tv) {
        // Zero hides the badge instead of showing "0". Any other value, for example 7, is shown as
        // the text "7".
        if (num == 0) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(num + "");
        }
    }

    private void getAboutUserNum() {
        // Decodes data into a NumBean with the app's Gson setup, then copies three of its counts
        // into the care, fans and footprint labels. A JSON error leaves all three unchanged.
        LoginedOkHttpUtils.get(getActivity(), "/user/sns/profile", new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    try {
                        JSONObject json = new JSONObject(obj.toString());
                        JSONObject data = json.getJSONObject("data");
                        Gson gson = GsonUtils.createGson();
                        numBean = gson.fromJson(data.toString(), new TypeToken<NumBean>() {
                        }.getType());
                        careNumTv.setText(numBean.getFollowCount());
                        fansNumTv.setText(numBean.getFollowerCount());
                        footNumTv.setText(numBean.getClickCount());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void getMoney() {
        // Calls the same balance endpoint with argument 2, and only caches data.available in
        // available without touching any view. The extend row calls this again while the value is
        // still null.
        LoginedOkHttpUtils.get(getActivity(), HttpUrls.getBalance(2), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    try {
                        JSONObject response = new JSONObject(obj.toString());
                        available = response.getJSONObject("data").getString("available");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @OnClick({R.id.sending_tv, R.id.buyer_group, R.id.refunding_tv, R.id.userinfo_group,
            R.id.balance_group, R.id.bank_card_group, R.id.care_group, R.id.fans_group, R.id.footprint_group,
            R.id.admin_auction_group, R.id.paying_tv, R.id.getting_tv, R.id.set_group,
            R.id.commenting_tv, R.id.all_auction_group, R.id.certification_group, R.id.about_us_group,
            R.id.extend_group, R.id.mass_group, R.id.screen_group, R.id.grade_img, R.id.head_img, R.id.star_img})
    @Override
    public void onClick(View v) {
        // Every ID handled here must also be listed in @OnClick above, or the tap never reaches
        // this switch. Rows that read the user do nothing while the parent has none.
        switch (v.getId()) {
            case R.id.head_img:
                if (bean == null) break;
                startActivity(new Intent(getActivity(), ShopActivity.class)
                        .putExtra("user_id", bean.getUserId()));
                break;
            case R.id.grade_img:
                startActivity(new Intent(getActivity(), GradeRuleActivity.class));
                break;
            case R.id.star_img:
                RulePopUtils.showPop(getActivity());
                break;
            case R.id.userinfo_group:
                if (bean == null) break;
                Intent intent = new Intent(getActivity(),UserinfoActivity.class);
                // The whole user object travels as the extra "data", which the putExtra overloads
                // accept only for Serializable or Parcelable types.
                intent.putExtra("data",bean);
                startActivity(intent);
                break;
            case R.id.extend_group:
                // Checks run in order: real-name verification, then the fee, then review status. A
                // user who fails the first check never sees the fee prompt. A fee not yet known is
                // asked for again.
                if (bean == null) break;
                if (bean.getName().equals("")) {
                    new AlertDialog.Builder(getActivity())
                            .setTitle("提示")
                            .setMessage("是否前往实名认证")
                            .setPositiveButton("前往", (dialog, which) -> startActivity(new Intent(getActivity(), CertificationActivity.class)))
                            .setNegativeButton("取消", null)
                            .create().show();
                } else if (available == null) {
                    ToastUtils.show(getActivity(), "正在获取用户信息,请稍后再试");
                    getMoney();
                } else if (available.equals("0.00")) {
                    new AlertDialog.Builder(getActivity())
                            .setTitle("提示")
                            .setMessage("您尚未缴纳卖家认证费\n卖家认证费用：500/年")
                            .setPositiveButton("前往", (dialog, which) ->
                                    startActivity(new Intent(getActivity(), DepositActivity.class)
                                            .putExtra("is_recode", true)))
                            .setNegativeButton("取消", null)
                            .create().show();

                } else {
                    // Statuses 0, 1 and 3 open the extension screen with that status and the
                    // balance label's text, and status 2 opens shop management. Any other status,
                    // for example 4, does nothing.
                    if (bean.getReviewStatus() == 0) {
                        Intent extendIntent = new Intent();
                        extendIntent.setClass(getActivity(), ShopExtendActivity.class);
                        // Sends the label's current text, not a fresh value, so if getBalance has
                        // not yet returned, the layout's placeholder text is sent.
                        extendIntent.putExtra("balance", balanceTv.getText().toString());
                        extendIntent.putExtra("review_status", 0);
                        startActivity(extendIntent);
                    } else if (bean.getReviewStatus() == 1) {
                        Intent extendIntent = new Intent();
                        extendIntent.setClass(getActivity(), ShopExtendActivity.class);
                        extendIntent.putExtra("balance", balanceTv.getText().toString());
                        extendIntent.putExtra("review_status", 1);
                        startActivity(extendIntent);
                    } else if (bean.getReviewStatus() == 2) {
                        startActivity(new Intent(getActivity(), AdminShopActivity.class)
                                .putExtra("user_id", bean.getUserId()));
                    } else if (bean.getReviewStatus() == 3) {
                        Intent extendIntent = new Intent();
                        extendIntent.setClass(getActivity(), ShopExtendActivity.class);
                        extendIntent.putExtra("balance", balanceTv.getText().toString());
                        extendIntent.putExtra("review_status", 3);
                        startActivity(extendIntent);
                    }
                }
                break;
            case R.id.paying_tv:
                // Codes 0, 1, 30 and 31 match the order-count keys that getOrderNum reads.
                startActivity(new Intent(getActivity(), StateSalerActivity.class).putExtra("state", 0));
                break;
            case R.id.sending_tv:
                startActivity(new Intent(getActivity(), StateSalerActivity.class).putExtra("state", 1));
                break;
            case R.id.getting_tv:
                startActivity(new Intent(getActivity(), StateSalerActivity.class).putExtra("state", 30));
                break;
            case R.id.commenting_tv:
                startActivity(new Intent(getActivity(), StateSalerActivity.class).putExtra("state", 31));
                break;
            case R.id.refunding_tv:
                startActivity(new Intent(getActivity(), StateSalerActivity.class).putExtra("state", 40));
                break;
            case R.id.all_auction_group:
                startActivity(new Intent(getActivity(), StateSalerActivity.class).putExtra("state", 9999));
                break;
            case R.id.buyer_group:
                //切换至买家
                switchStates(BUYER_CODE);
                break;
            case R.id.mass_group:
                if (bean == null) break;
                startActivity(new Intent(getActivity(), MassActivity.class)
                        .putExtra("shop_id",bean.getUserId()));
                break;
            case R.id.screen_group:
                startActivity(new Intent(getActivity(), MyScreenActivity.class));
                break;

            case R.id.balance_group:
                startActivity(new Intent(getActivity(), BalanceActivity.class).putExtra("role", SALER_CODE));
                break;
            case R.id.bank_card_group:
                if (bean == null) break;
                // An empty name shows a toast instead; otherwise the verified name goes to the
                // card screen as "name".
                if (bean.getName().equals("")) {
                    ToastUtils.show(getActivity(), "请先前往实名认证");
                } else {
                    startActivity(new Intent(getActivity(), MyBankCardActivity.class).putExtra("name", bean.getName()));
                }
                break;

            case R.id.admin_auction_group:
                startActivity(new Intent(getActivity(), MyAuctionActivity.class));
                break;
            case R.id.fans_group:
                startActivity(new Intent(getActivity(), MyCareActivity.class).putExtra("fans", true));
                break;
            case R.id.care_group:
                startActivity(new Intent(getActivity(), MyCareActivity.class));
                break;
            case R.id.footprint_group:
                startActivity(new Intent(getActivity(), FootprintActivity.class));
                break;

            case R.id.set_group:
                // Request code 1556 identifies this launch when the settings screen returns its
                // result.
                startActivityForResult(new Intent(getActivity(), SetActivity.class), 1556);
                break;
            case R.id.about_us_group:
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;
            case R.id.certification_group://认证
                // A verified user whose fee amount is not "0.00", or not yet known, gets no action
                // from this row.
                if (bean == null) break;
                if (bean.getName().equals("")) {
                    startActivity(new Intent(getActivity(), CertificationActivity.class));
                } else {
                    // Written with the literal first, so a still-null amount just does nothing.
                    // The extend row, by contrast, refetches the amount when it is null.
                    if ("0.00".equals(available)){
                        startActivity(new Intent(getActivity(), DepositActivity.class)
                                .putExtra("is_recode",true));
                    }
                }
                break;
        }
    }

    private void switchStates(int role) {
        // Builds a body of the form {"restraintIds": role} and PUTs it to /user. Only a successful
        // reply calls the parent's getNewMsg, and a failure gives the user no feedback.
        JSONObject json = new JSONObject();
        try {
            json.put("restraintIds", role);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LoginedOkHttpUtils.put(getActivity(), "/user", json.toString(), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    fragment.getNewMsg();
                }
            }
        });
    }
}
