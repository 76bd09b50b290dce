/*
 * Each time this tab is shown with a logged-in user, it fetches the unread notification count and
 * then the user profile. It caches profile fields through SPUtils and shows either a buyer or a
 * seller child fragment. Calls chain in a fixed order: onHiddenChanged, then init, then getNewMsg,
 * then loadUser on success, then loadContent. The count and user bean go into a Bundle that
 * children can read through getBundle. The static loadNum counts these shows across all instances;
 * the loading dialog appears only on the first one.
 */
package com.lorvara.huanyuan.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.basic.BaseFragment;
import com.lorvara.huanyuan.bean.UserBean;
import com.lorvara.huanyuan.callback.MyCallback;
import com.lorvara.huanyuan.fragment.buyer.BuyerMineFragment;
import com.lorvara.huanyuan.fragment.saler.SalerMineFragment;
import com.lorvara.huanyuan.http.LoginedOkHttpUtils;
import com.lorvara.huanyuan.utils.CommontUtils;
import com.lorvara.huanyuan.utils.GsonUtils;
import com.lorvara.huanyuan.utils.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MineFragment extends BaseFragment {

    private BuyerMineFragment buyerFragment;
    private SalerMineFragment salerFragment;
    /**
     * Counts loadContent calls; only the first adds both children to the container.
     */
    private int contentLoads = 0;
    private int msgCount;

    public static final int REMIND_BUYER_PAY = 0;
    public static final int REMIND_SALER_SEND = 1;
    public static final int REMIND_BUYER_GET = 2;

    private boolean isBuyer;
    private UserBean bean;

    public UserBean getBean() {
        return bean;
    }

    public void setBean(UserBean bean) {
        this.bean = bean;
    }

    private Bundle bundle;
    /**
     * Static, so it is shared by every instance. It equals 1 only on the first logged-in show, and
     * only then is the loading dialog shown and dismissed.
     */
    private static int loadNum = 0;

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates the layout; all loading starts from onHiddenChanged.
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_mine, null);
    }

    private void init() {
        if (loadNum == 1)
            CommontUtils.loadingShow(getActivity());
        getNewMsg();
        // Reads the cached role before any request. loadContent decides from its own argument
        // instead.
        isBuyer = (boolean) SPUtils.get(getActivity(), "user_data", "is_payer", false);
        // New child instances are created on every call.
        buyerFragment = new BuyerMineFragment();
        salerFragment = new SalerMineFragment();
    }

    /**
     * 获取消息
     */
    public void getNewMsg() {
        LoginedOkHttpUtils.get(getActivity(), "/utils/notifications/count", new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    try {
                        JSONObject object = new JSONObject(obj.toString());
                        // Expects data.count as an int. The profile is requested only after the
                        // count arrives, so it is ready when the Bundle is built.
                        msgCount = object.getJSONObject("data").getInt("count");
                        loadUser();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (loadNum == 1)
                        CommontUtils.dismiss();
                }
            }
        });
    }

    /**
     * 加载用户信息
     */
    public void loadUser() {
        LoginedOkHttpUtils.get(getActivity(), "/user", new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                // The dialog is dismissed before parsing, whatever the outcome.
                if (loadNum == 1)
                    CommontUtils.dismiss();
                if (isSuccess) {
                    try {
                        JSONObject object = new JSONObject(obj.toString());
                        Gson gson = GsonUtils.createGson();
                        bean = gson.fromJson(object.getJSONObject("data").toString(),
                                new TypeToken<UserBean>() {
                                }.getType());
                        SPUtils.put(getActivity(), "login_data", "hobby", bean.getHobby());
                        SPUtils.put(getActivity(), "user_data", "head_url", bean.getAvatar());
                        SPUtils.put(getActivity(), "user_data", "nickname", bean.getNickName());
                        SPUtils.put(getActivity(), "user_data", "gone_phonenum", bean.getCellphone());
                        // An empty full phone number is stored as "" rather than its empty value.
                        SPUtils.put(getActivity(), "user_data", "phonenum", TextUtils.isEmpty(bean.getFullPhone()) ? "" : bean.getFullPhone());
                        setBean(bean);
                        // A restraintIds of "1" marks a seller: is_payer becomes false and the
                        // seller page is shown. Any other value marks a buyer.
                        if (bean.getRestraintIds().equals("1")) {
                            SPUtils.put(getActivity(), "user_data", "is_payer", false);
                            loadContent(false);
                        } else {
                            SPUtils.put(getActivity(), "user_data", "is_payer", true);
                            loadContent(true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * 用户信息加载成功 加载fragment页面
     */
    private void loadContent(boolean isBuyer) {

        contentLoads++;
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();

        // This local Bundle shadows the field. It is stored through setBundle before commit, so
        // children that read getBundle see the latest count and bean.
        Bundle bundle = new Bundle();
        bundle.putSerializable("user_bean", bean);
        bundle.putInt("count", msgCount);

        // On the first load both children are added to the container; the replace below then
        // leaves only the chosen one.
        if (contentLoads == 1) {
            ft.add(R.id.continer, buyerFragment);
            ft.add(R.id.continer, salerFragment);
        }
        setBundle(bundle);
        // replace removes every fragment in the container and adds the selected one.
        if (isBuyer) {
            ft.replace(R.id.continer, buyerFragment);

        } else {
            ft.replace(R.id.continer, salerFragment);
        }
        ft.commit();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Reloads only when the tab becomes visible and a user is logged in. Each such show
            // increments loadNum before init.
            if (getIsLogin()) {
                loadNum++;
                init();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
