/*
 * Shows one order so the user can rate it, then submits the chosen score. onCreate inflates the
 * layout, binds the views and calls init. init fills the labels and image from the StateBean
 * passed in the intent, and listens to the rating bar. Each rating change is kept in point and
 * shown in numTv. A save tap submits the order number, the score and a fixed comment text through
 * PublicRequest, but only once a nonzero score has been picked.
 */
package com.lorvara.huanyuan.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.basic.BaseActivity;
import com.lorvara.huanyuan.bean.StateBean;
import com.lorvara.huanyuan.http.PublicRequest;
import com.lorvara.huanyuan.utils.HttpLoadImg;
import com.lorvara.huanyuan.utils.ToastUtils;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class AssessActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "AssessActivity";

    @Bind(R.id.title_name_tv)
    TextView titleTv;
    @Bind(R.id.rating_bar)
    MaterialRatingBar ratingBar;
    @Bind(R.id.num_tv)
    TextView numTv;
    @Bind(R.id.name_tv)
    TextView nameTv;
    @Bind(R.id.content_tv)
    TextView contentTv;
    @Bind(R.id.show_img)
    ImageView showImg;
    @Bind(R.id.price_tv)
    TextView priceTv;

    /**
     * A value of 0 means no score has been chosen yet, and onClick refuses to submit while it
     * stays 0.
     */
    private float point = 0;

    private StateBean bean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assess);
        // Binding must happen before init, because init writes straight into the bound view
        // fields.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // The extra under key "order_no" must hold a whole StateBean, not just a number; without
        // it bean is null and the getters below throw.
        bean = (StateBean) getIntent().getSerializableExtra("order_no");
        titleTv.setText("评价");
        nameTv.setText(bean.getProductCompany());
        contentTv.setText(bean.getProductName());
        HttpLoadImg.loadImg(this, bean.getProductImage(), showImg);
        priceTv.setText(AuctionedDetailsActivity.deletePoint(bean.getTotal()));

        ratingBar.setOnRatingChangeListener(new MaterialRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(MaterialRatingBar ratingBar, float rating) {
                Log.d(TAG, rating + "");
                // Stores the bar's raw float, e.g. 3.5 stars gives point 3.5, and numTv shows
                // "3.5".
                point = rating;
                numTv.setText(point + "");
            }
        });
    }

    @Override
    public void back(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound view fields once the activity is gone.
        ButterKnife.unbind(this);
    }

    @Override
    @OnClick({R.id.save_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_tv:
                // Compares exactly with 0, the start value, so save only proceeds after the
                // listener has stored a nonzero rating.
                if (point == 0) {
                    ToastUtils.show(this, "请对订单进行评分");
                    return;
                }
                PublicRequest.getInstance().comment(this, bean.getOrderNo(), point, "test comment");
                break;
        }
    }
}
