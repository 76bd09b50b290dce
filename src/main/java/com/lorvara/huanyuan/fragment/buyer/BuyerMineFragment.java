/*
 * Fills a buyer's profile page inside a parent MineFragment and opens the matching screen when a
 * row is tapped. onCreateView inflates and binds the layout, stores the parent, then runs init,
 * which takes the user from that parent; with no user, init does nothing. init fills name, region,
 * verification state, grade and unread badge right away, then starts three GET requests. Their
 * callbacks write the balance, the social counts and the order badges whenever each reply arrives,
 * in no set order. onClick switches on the view id; the seller row sends a PUT and, on success,
 * asks the parent to refresh.
 */
package com.lorvara.huanyuan.fragment.buyer;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.lorvara.huanyuan.activity.BalanceActivity;
import com.lorvara.huanyuan.activity.CertificationActivity;
import com.lorvara.huanyuan.activity.FootprintActivity;
import com.lorvara.huanyuan.activity.GradeRuleActivity;
import com.lorvara.huanyuan.activity.MyBankCardActivity;
import com.lorvara.huanyuan.activity.MyCareActivity;
import com.lorvara.huanyuan.activity.PersonInfoActivity;
import com.lorvara.huanyuan.activity.SetActivity;
import com.lorvara.huanyuan.activity.StateBuyerActivity;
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
import com.lorvara.huanyuan.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyerMineFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.title_bg_img)
    ImageView titleBgImg;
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
    @Bind(R.id.collect_num_tv)
    TextView collectNumTv;
    @Bind(R.id.footprint_num_tv)
    TextView footNumTv;
    @Bind(R.id.authed_state_tv)
    TextView authedStateTv;
    @Bind(R.id.msg_btn)
    NotificationButton msgBtn;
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
    @Bind(R.id.grade_img)
    ImageView gradeImg;

    /**
     * The user taken from the parent in init. It stays null when the parent has none, which is why
     * the user rows in onClick check it first.
     */
    private UserBean bean;

    /**
     * Set in onCreateView by casting getParentFragment(). The cast throws ClassCastException
     * unless this fragment sits inside a MineFragment.
     */
    private MineFragment fragment;
    private NumBean numBean;
    /**
     * Unread count from the parent's bundle. Bundle.getInt gives 0 for a missing "count" key, and
     * 0 leaves the badge untouched.
     */
    private int msgCount;
    /**
     * Static, so the value is shared by every instance and outlives this fragment. It holds the
     * name from the last init that found a user.
     */
    public static String name;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, and the returned view is attached by the
        // fragment manager. The container argument is not used.
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout
                .fragment_buyer_mine, null);
        // Binding must come before init, because init writes straight into the bound views.
        ButterKnife.bind(this, rootView);
        // The parent has to be stored before init, which reads both the user and the bundle from
        // it.
        fragment = (MineFragment) getParentFragment();
        init();
        return rootView;
    }


    private void init() {

        // The user is read again on every onCreateView, so a rebuilt view shows the parent's
        // current user.
        bean = fragment.getBean();

        if (bean != null) {
            name = bean.getName();
            msgCount = fragment.getBundle().getInt("count");
            gradeImg.setImageDrawable(GradeUtils.getGrade(getActivity(),
                    bean.getLevel()));
            getChatId();

            if (msgCount != 0) {
                msgBtn.setNotificationNumber(msgCount);
            }
            HttpLoadImg.loadHead(getActivity(), bean.getAvatar(), headImg);
            // TextUtils.isEmpty is true for null and for "", so a user with nickName "" and
            // userName "u1" shows "u1".
            usernameTv.setText(TextUtils.isEmpty(bean.getNickName()) ? bean
                    .getUserName() : bean
                    .getNickName());
            // Joins province and city with one space, e.g. "A" and "B" give "A B".
            addsTv.setText(bean.getProvince() + " " + bean
                    .getCity());
            // An empty real name counts as unverified and shows a fixed label. Otherwise the real
            // name itself is the state text. The bank card and certification rows apply the same
            // test.
            if (bean.getName().equals("")) {
                authedStateTv.setText("未认证");
            } else {
                authedStateTv.setText(bean.getName());
            }

            // The three requests run independently, and each callback updates only its own views.
            getBalance();
            getAboutUserNum();
            getOrderNum();
        }
    }

    private void getBalance() {
        LoginedOkHttpUtils.get(getActivity(), HttpUrls.getBalance(0), new
                MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    try {
                        // A failed request or a JSON error leaves the balance text unchanged; the
                        // error is only printed.
                        JSONObject response = new JSONObject(obj.toString());
                        balanceTv.setText(response.getJSONObject
                                ("data").getString("available"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void getOrderNum() {
        // Asks for order stats for the buyer or seller role depending on getIsBuyer().
        LoginedOkHttpUtils.get(getActivity(), HttpUrls.orderStats(3654,
                getIsBuyer() ? BUYER_CODE : SALER_CODE), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    try {
                        JSONObject data = new JSONObject(obj.toString())
                                .getJSONObject("data");
                        // data holds one object per status key: "0", "1", "30", "31" and "-1". If
                        // any key is missing, getJSONObject throws before any badge is set,
                        // because every read comes before the first setNumData.
                        int payingNum = data.getJSONObject("0").getInt("count");
                        int sendingNum = data.getJSONObject("1").getInt
                                ("count");
                        int gettingNum = data.getJSONObject("30").getInt
                                ("count");
                        int commentingNum = data.getJSONObject("31").getInt
                                ("count");
                        int refundNum = data.getJSONObject("-1").getInt
                                ("count");
                        // Example: a paying count of 0 hides payingNumTv; a count of 3 shows "3".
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

    /**
     * Zero hides the badge with GONE, so it takes no space. Any other value sets VISIBLE again, so
     * a badge hidden by an earlier zero reappears.
     */
    private void setNumData(int num, TextView tv) {
        if (num == 0) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(num + "");
        }
    }

    private void getAboutUserNum() {
        // Fetches the user's social counts and maps the data object onto a NumBean with the Gson
        // from GsonUtils.createGson.
        LoginedOkHttpUtils.get(getActivity(), "/user/sns/profile", new
                MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    try {
                        JSONObject data = new JSONObject(obj.toString())
                                .getJSONObject("data");
                        Gson gson = GsonUtils.createGson();
                        // The anonymous TypeToken subclass captures NumBean as the target type for
                        // fromJson.
                        numBean = gson.fromJson(data.toString(), new
                                TypeToken<NumBean>() {
                                }.
                                getType());
                        // numBean is replaced by each reply, and the three counts are written
                        // together from it.
                        careNumTv.setText(numBean.getFollowCount());
                        collectNumTv.setText(numBean.getFavorCount());
                        footNumTv.setText(numBean.getClickCount());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }


    @OnClick({R.id.head_img, R.id.userinfo_group,
            R.id.collect_group, R.id.balance_group, R.id.footprint_group,
            R.id.certification_group, R.id.set_group, R.id.about_us_group,
            R.id.saler_group, R.id.care_group, R.id.admin_auction_group,
            R.id.bank_card_group, R.id.paying_tv, R.id.sending_tv,
            R.id.commenting_tv, R.id.refunding_tv, R.id.getting_tv,R.id.grade_img})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_img:
                // Rows that read the user do nothing while init found none.
                if (bean == null) break;
                Intent personInfoIntent=new Intent(getActivity(), PersonInfoActivity.class);
                // The profile screen receives only the user id, under "user_id".
                personInfoIntent.putExtra("user_id",bean.getUserId());
                startActivity(personInfoIntent);
                break;
            case R.id.grade_img:
                startActivity(new Intent(getActivity(), GradeRuleActivity
                        .class));
                break;
            // The state extras match the keys read in getOrderNum: paying 0, sending 1, getting
            // 30, commenting 31. For example, tapping sending_tv opens state 1, the same key that
            // fills sendingNumTv.
            case R.id.paying_tv:
                startActivity(new Intent(getActivity(), StateBuyerActivity
                        .class).putExtra("state", 0));
                break;
            case R.id.sending_tv:
                startActivity(new Intent(getActivity(), StateBuyerActivity
                        .class).putExtra("state", 1));
                break;
            case R.id.getting_tv:
                startActivity(new Intent(getActivity(), StateBuyerActivity
                        .class).putExtra("state", 30));
                break;
            case R.id.userinfo_group:
                if (bean == null) break;
                Intent intent = new Intent(getActivity(), UserinfoActivity
                        .class);
                // Intent.putExtra takes the whole UserBean, which compiles only because UserBean
                // is Serializable or Parcelable.
                intent.putExtra("data", bean);
                startActivity(intent);
                break;
            case R.id.bank_card_group:
                if (bean == null) break;
                // The bank card screen opens only for a verified user and receives the real name.
                // Unverified users get a toast instead.
                if (bean.getName().equals("")) {
                    ToastUtils.show(getActivity(), "请先前往实名认证");
                } else {
                    startActivity(new Intent(getActivity(), MyBankCardActivity
                            .class).putExtra
                            ("name",
                                    bean.getName()));
                }
                break;
            case R.id.balance_group:
                // The balance screen always gets BUYER_CODE, whatever getIsBuyer() returns.
                startActivity(new Intent(getActivity(), BalanceActivity
                        .class).putExtra("role", BUYER_CODE));
                break;
            case R.id.care_group:
                startActivity(new Intent(getActivity(), MyCareActivity.class));
                break;
            case R.id.collect_group:
                // Collect and footprint open the same activity; they differ only by the is_collect
                // extra.
                startActivity(new Intent(getActivity(), FootprintActivity
                        .class).putExtra
                        ("is_collect", true));
                break;
            case R.id.footprint_group:
                startActivity(new Intent(getActivity(), FootprintActivity
                        .class));
                break;
            case R.id.admin_auction_group:
                startActivity(new Intent(getActivity(), StateBuyerActivity
                        .class)
                        .putExtra("state", 9999));
                break;
            case R.id.commenting_tv:
                startActivity(new Intent(getActivity(), StateBuyerActivity
                        .class).putExtra
                        ("state", 31));
                break;
            case R.id.refunding_tv:
                startActivity(new Intent(getActivity(), StateBuyerActivity
                        .class).putExtra
                        ("state", 40));
                break;
            case R.id.certification_group:
                if (bean == null) break;
                // Opens certification only while the name is empty. A verified user's tap does
                // nothing.
                if (bean.getName().equals("")) {
                    startActivity(new Intent(getActivity(), CertificationActivity
                            .class));
                }
                break;
            case R.id.set_group:
                // Because this is the fragment's own startActivityForResult, the result with
                // request code 1556 goes to this fragment's onActivityResult.
                startActivityForResult(new Intent(getActivity(), SetActivity
                        .class), 1556);
                break;
            case R.id.about_us_group:
                startActivity(new Intent(getActivity(), AboutUsActivity
                        .class));
                break;
            case R.id.saler_group:
                // The seller row changes the user's role on the server instead of opening a
                // screen.
                switchStates(SALER_CODE);
                break;
            default:
                break;
        }
    }

    private void switchStates(int role) {
        // Builds {"restraintIds": role}. With a literal key, put does not fail, so the catch only
        // satisfies the checked exception.
        JSONObject json = new JSONObject();
        try {
            json.put("restraintIds", role);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LoginedOkHttpUtils.put(getActivity(), "/user", json
                .toString(), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    // Only a successful PUT makes the parent fetch again. A failure leaves the
                    // page unchanged and shows nothing.
                    fragment.getNewMsg();
                }
            }
        });
    }

}
