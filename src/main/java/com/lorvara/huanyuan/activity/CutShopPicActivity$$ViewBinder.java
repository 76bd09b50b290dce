/*
 * Looks up the seven views of the shop poster screen and assigns them to CutShopPicActivity's
 * fields. It then attaches a debounced listener that sends save_tv taps to the activity's onClick.
 * ButterKnife.bind in onCreate runs bind, and ButterKnife.unbind in onDestroy runs unbind.
 */
package com.lorvara.huanyuan.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorvara.huanyuan.R;

/**
 * Binds the poster views of activity_cut_shop_pic and routes save_tv clicks to onClick.
 */
public class CutShopPicActivity$$ViewBinder<T extends CutShopPicActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_name_tv, "field 'titleTv'");
    // contentGroup is the container whose drawing becomes the saved picture, so every view meant
    // to appear on the poster must sit inside it.
    view = finder.findRequiredView(source, R.id.content_group, "field 'contentGroup'");
    target.contentGroup = finder.castView(view, R.id.content_group, "field 'contentGroup'");
    view = finder.findRequiredView(source, R.id.head_img, "field 'headImg'");
    // castView checks each view against its field's type, so head_img, grade_img and qr_img must
    // be ImageViews in the layout or bind fails here.
    target.headImg = finder.castView(view, R.id.head_img, "field 'headImg'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.content_tv, "field 'contentTv'");
    view = finder.findRequiredView(source, R.id.grade_img, "field 'gradeImg'");
    target.gradeImg = finder.castView(view, R.id.grade_img, "field 'gradeImg'");
    view = finder.findRequiredView(source, R.id.qr_img, "field 'qrImg'");
    target.qrImg = finder.castView(view, R.id.qr_img, "field 'qrImg'");
    view = finder.findRequiredView(source, R.id.save_tv, "method 'onClick'");
    // Debounced: a second tap before the main thread runs again is dropped, so one quick double
    // tap saves one file.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls every view field; the save_tv listener itself is left on the view.
    target.titleTv = null;
    target.contentGroup = null;
    target.headImg = null;
    target.nameTv = null;
    target.contentTv = null;
    target.gradeImg = null;
    target.qrImg = null;
  }
}
