/*
 * Shows the buyer's orders filtered by status, one fragment per status, inside the container
 * R.id.continer. init reads the "state" extra, creates all six fragments up front and adds the one
 * for that status with its radio button checked. Later clicks on the radio buttons go through
 * onClick to setPageTop, which replaces the container's content with another of those same
 * instances. The instances live as long as the activity, so a fragment's arguments persist across
 * tab switches. The all-orders and refunding fragments receive isBuyer=true.
 */
package com.lorvara.huanyuan.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.basic.BaseActivity;
import com.lorvara.huanyuan.fragment.AllOrderFragment;
import com.lorvara.huanyuan.fragment.CommentingFragment;
import com.lorvara.huanyuan.fragment.GettingFragment;
import com.lorvara.huanyuan.fragment.PayingFragment;
import com.lorvara.huanyuan.fragment.RefundingFragment;
import com.lorvara.huanyuan.fragment.SendingFragment;

import java.util.ArrayList;
import java.util.List;

public class StateBuyerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These codes must match the "state" extra that callers send.
     */
    public static final int PAYING_STATE = 0;//待付款
    public static final int SENDING_STATE = 1;//待发货
    public static final int GETTING_STATE = 30;//待收货
    public static final int COMMENTING_STATE = 31;//待评论
    public static final int REFUNDING_STATE = 40;//退款中

    @Bind(R.id.title_name_tv)
    TextView titleTv;
    @Bind(R.id.paying_btn)
    RadioButton payingBtn;
    @Bind(R.id.sending_btn)
    RadioButton sendingBtn;
    @Bind(R.id.getting_btn)
    RadioButton gettingBtn;
    @Bind(R.id.commenting_btn)
    RadioButton commentingBtn;
    @Bind(R.id.all_btn)
    RadioButton allBtn;
    @Bind(R.id.refunding_btn)
    RadioButton refundingBtn;

    private AllOrderFragment allOrderFragment;
    private PayingFragment payingFragment;
    private SendingFragment sendingFragment;
    private GettingFragment gettingFragment;
    private CommentingFragment commentingFragment;
    private RefundingFragment refundingFragment;
    private List<Fragment> fragList = new ArrayList<Fragment>();

    /**
     * Status code from the launching intent, or 9999 when the extra is absent, which selects the
     * all-orders page; setPageTop takes its own parameter and never reads this field.
     */
    private int state;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_state);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        titleTv.setText("我的订单");
        // Example: an intent with state=30 opens GettingFragment, while one with no "state" extra
        // gets 9999 and opens AllOrderFragment.
        state = getIntent().getIntExtra("state", 9999);

        // These six instances are kept in fields and reused by setPageTop, so switching tabs swaps
        // the same objects in and out rather than building new ones.
        allOrderFragment = new AllOrderFragment();
        payingFragment = new PayingFragment();
        sendingFragment = new SendingFragment();
        gettingFragment = new GettingFragment();
        commentingFragment = new CommentingFragment();
        refundingFragment = new RefundingFragment();

        // The first page is added rather than replaced because the container starts empty.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (state == 9999) {
            ft.add(R.id.continer, allOrderFragment);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isBuyer", true);
            // Arguments set here before commit mean that setPageTop's null check later skips this
            // fragment when the screen opened on all orders.
            allOrderFragment.setArguments(bundle);
            allBtn.setChecked(true);
        } else if (state == PAYING_STATE) {
            ft.add(R.id.continer, payingFragment);
            payingBtn.setChecked(true);
        } else if (state == SENDING_STATE) {
            ft.add(R.id.continer, sendingFragment);
            sendingBtn.setChecked(true);
        } else if (state == GETTING_STATE) {
            ft.add(R.id.continer, gettingFragment);
            gettingBtn.setChecked(true);
        } else if (state == COMMENTING_STATE) {
            ft.add(R.id.continer, commentingFragment);
            commentingBtn.setChecked(true);
        } else {
            ft.add(R.id.continer, refundingFragment);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isBuyer", true);
            refundingFragment.setArguments(bundle);
            refundingBtn.setChecked(true);
        }
        // commit only schedules the transaction; the fragment is attached on a later pass of the
        // main thread.
        ft.commit();
    }

    @OnClick({R.id.paying_btn, R.id.sending_btn, R.id.getting_btn, R.id.commenting_btn, R.id.all_btn,R.id.refunding_btn})
    @Override
    public void onClick(View v) {
        // Maps the clicked button's id to the status code that setPageTop switches on, with 9999
        // standing for all orders.
        switch (v.getId()) {
            case R.id.all_btn:
                setPageTop(9999);
                break;
            case R.id.paying_btn:
                setPageTop(PAYING_STATE);
                break;
            case R.id.sending_btn:
                setPageTop(SENDING_STATE);
                break;
            case R.id.getting_btn:
                setPageTop(GETTING_STATE);
                break;
            case R.id.commenting_btn:
                setPageTop(COMMENTING_STATE);
                break;
            case R.id.refunding_btn:
                setPageTop(REFUNDING_STATE);
            default:
                break;
        }
    }

    /**
     * Checks the radio button for state and replaces whatever the container holds with the stored
     * fragment for it. A value that matches no case commits an empty transaction and leaves the
     * page as it was. The parameter hides the state field, which keeps its launch value.
     */
    private void setPageTop(int state) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        switch (state) {
            case PAYING_STATE:
                payingBtn.setChecked(true);
                ft.replace(R.id.continer, payingFragment);
                break;
            case SENDING_STATE:
                sendingBtn.setChecked(true);
                ft.replace(R.id.continer, sendingFragment);
                break;
            case GETTING_STATE:
                gettingBtn.setChecked(true);
                ft.replace(R.id.continer, gettingFragment);
                break;
            case COMMENTING_STATE:
                commentingBtn.setChecked(true);
                ft.replace(R.id.continer, commentingFragment);
                break;
            case 9999:
                allBtn.setChecked(true);
                ft.replace(R.id.continer, allOrderFragment);
                Bundle bundle = new Bundle();
                // isBuyer=true keeps the page on the buyer side. The seller screen passes false.
                // Set only once: a fragment that is showing refuses new arguments.
                bundle.putBoolean("isBuyer", true);
                if (allOrderFragment.getArguments() == null) allOrderFragment.setArguments(bundle);
                break;
            case REFUNDING_STATE:
                refundingBtn.setChecked(true);
                ft.replace(R.id.continer, refundingFragment);
                Bundle refundingBundle = new Bundle();
                refundingBundle.putBoolean("isBuyer", true);
                // Same guard as for all orders: if the screen opened on the refunding page, init
                // already gave this fragment isBuyer=true and refundingBundle is discarded.
                if (refundingFragment.getArguments() == null) refundingFragment.setArguments(refundingBundle);
            default:
                break;
        }
        ft.commit();
    }

    @Override
    public void back(View v) {
        // Overrides BaseActivity's back handler so that going back just closes this screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding runs the view binder's unbind, which nulls every @Bind field of this activity.
        ButterKnife.unbind(this);
    }
}
