/*
 * Full-screen image pager over a list of attachments. onCreate takes the list from the intent,
 * then from preferences, then falls back to an empty list. setPager rebuilds the adapter with one
 * zoomable view per image and jumps to a page, and each page change refreshes the n/total counter.
 * Deleting removes the current item and reports the shortened list as the result at once. It then
 * closes the screen when nothing is left, or otherwise rebuilds the pager on a neighbouring page.
 */
package com.lorvara.huanyuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.adapter.ImagePagerAdapter;
import com.lorvara.huanyuan.basic.BaseActivity;
import com.lorvara.huanyuan.bean.AttchedsBean;
import com.lorvara.huanyuan.utils.SPUtils;
import com.lorvara.huanyuan.widget.PinchImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图: pages through the images of "object" (List<AttchedsBean>), or of the list saved under
 * img_data/save_big_img when the extra is absent, starting at "position". "content" is shown under
 * the images; "type" goes to ImagePagerAdapter (9999 = no click). With "delete" true, 删除 drops the
 * shown image and the result (RESULT_OK) carries the remaining list under "object".
 */
public class ShowBigImgsActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    @Bind(R.id.mViewPager)
    ViewPager mViewPager;
    @Bind(R.id.num_tv)
    TextView numTv;
    @Bind(R.id.content_tv)
    TextView contentTv;
    @Bind(R.id.delete_tv)
    TextView deleteTv;

    /**
     * Never null after onCreate, because the fallbacks below end in an empty list.
     */
    private List<AttchedsBean> mList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_big_imgs);
        ButterKnife.bind(this);
        mList = (List<AttchedsBean>) getIntent().getSerializableExtra("object");
        if (mList == null) {
            mList = (List<AttchedsBean>) SPUtils.getObject(this, "img_data", "save_big_img");
        }
        // Both sources may be absent; an empty list gives zero pages and a blank counter.
        if (mList == null) {
            mList = new ArrayList<>();
        }
        String content = getIntent().getStringExtra("content");
        if (TextUtils.isEmpty(content)) {
            // Without a caption the text view is removed from the layout rather than left blank.
            contentTv.setVisibility(View.GONE);
        } else {
            contentTv.setText(content);
        }
        if (getIntent().getBooleanExtra("delete", false)) {
            deleteTv.setVisibility(View.VISIBLE);
        }
        mViewPager.addOnPageChangeListener(this);
        setPager(getIntent().getIntExtra("position", 0));
    }

    private void setPager(int position) {
        // Creates one new PinchImageView per image; the whole set is recreated on each call,
        // including after a delete.
        List<View> views = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            views.add(new PinchImageView(this));
        }
        mViewPager.setAdapter(new ImagePagerAdapter(this, views, getIntent().getIntExtra("type", 9999), mList));
        mViewPager.setCurrentItem(position);
        // Called by hand with the page the pager settled on, because a fresh adapter already sits
        // at 0 and setCurrentItem(0) then fires no page-selected event.
        onPageSelected(mViewPager.getCurrentItem());
    }

    @OnClick({R.id.delete_tv})
    @Override
    public void onClick(View v) {
        // Example: with 3 images showing index 2, removal leaves 2 images and setPager gets min(2,
        // 1) = 1, the new last image. Deleting index 0 stays on index 0, which now holds the next
        // image.
        int position = mViewPager.getCurrentItem();
        mList.remove(position);
        // The result is set on every delete, so the caller gets the current list even if the user
        // later leaves with back.
        setResult(RESULT_OK, new Intent().putExtra("object", (Serializable) mList));
        if (mList.isEmpty()) {
            // When the last image is gone the screen closes; the result set above already holds an
            // empty list.
            finish();
        } else {
            setPager(Math.min(position, mList.size() - 1));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Positions are zero-based, so index 0 of 4 images shows 1/4.
        numTv.setText(mList.isEmpty() ? "" : (position + 1) + "/" + mList.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void back(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
