/*
 * Fills a poster layout from the intent's auction_img, title, content, price and url extras. The
 * two image extras are loaded through HttpLoadImg and the three strings are set as text. On a save
 * tap it draws contentGroup into a bitmap the size of its current layout and hands it to
 * ImageUtils.saveFile, reporting the returned path in a toast. The saved picture therefore shows
 * only what the views hold at the moment of the tap.
 */
package com.lorvara.huanyuan.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.basic.BaseActivity;
import com.lorvara.huanyuan.utils.HttpLoadImg;
import com.lorvara.huanyuan.utils.ImageUtils;
import com.lorvara.huanyuan.utils.ToastUtils;

/**
 * 拍品分享图: shows the lot picture, title, text, price and QR code passed in by
 * AuctionedDetailsActivity, and saves that poster as a picture.
 */
public class CutAuctionPicActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.title_name_tv)
    TextView titleTv;
    @Bind(R.id.content_group)
    ViewGroup contentGroup;
    @Bind(R.id.show_img)
    ImageView showImg;
    @Bind(R.id.title_tv)
    TextView nameTv;
    @Bind(R.id.content_tv)
    TextView contentTv;
    @Bind(R.id.price_tv)
    TextView priceTv;
    @Bind(R.id.qr_img)
    ImageView qrImg;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cut_auction_pic);
        ButterKnife.bind(this);
        titleTv.setText("分享图片");
        HttpLoadImg.loadImg(this, getIntent().getStringExtra("auction_img"), showImg);
        nameTv.setText(getIntent().getStringExtra("title"));
        contentTv.setText(getIntent().getStringExtra("content"));
        priceTv.setText(getIntent().getStringExtra("price"));
        // The text views are set at once, but both images come from HttpLoadImg calls, so the
        // poster is complete only once those have delivered.
        HttpLoadImg.loadImg(this, getIntent().getStringExtra("url"), qrImg);
    }

    @OnClick({R.id.save_tv})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_tv://保存图片
                // ARGB_8888 uses 4 bytes per pixel, so a 1080x1600 group needs 1080*1600*4 = about
                // 6.9 MB. createBitmap throws if the width or height is 0, as it is before the
                // group is laid out.
                Bitmap bitmap = Bitmap.createBitmap(contentGroup.getWidth(), contentGroup.getHeight(), Bitmap.Config.ARGB_8888);
                // draw paints the group and all its children into the bitmap as they are currently
                // laid out.
                contentGroup.draw(new Canvas(bitmap));
                String path = ImageUtils.saveFile(bitmap);
                ToastUtils.show(this, "图片已保存至" + path);
                break;
        }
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
