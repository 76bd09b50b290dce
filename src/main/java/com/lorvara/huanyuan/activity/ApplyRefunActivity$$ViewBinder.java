/*
 * Binds ApplyRefunActivity's six view fields from its layout by id and hooks commit_tv's clicks to
 * the activity's onClick. unbind nulls the six fields but leaves the click listener in place.
 */
package com.lorvara.huanyuan.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorvara.huanyuan.R;

public class ApplyRefunActivity$$ViewBinder<T extends com.lorvara.huanyuan.activity.ApplyRefunActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView call fails with the quoted description if the layout lacks that id;
    // castView then casts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.title_name_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_name_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.tishi_tv, "field 'tishiTv'");
    target.tishiTv = finder.castView(view, R.id.tishi_tv, "field 'tishiTv'");
    view = finder.findRequiredView(source, R.id.input_edt, "field 'inputEdt'");
    target.inputEdt = finder.castView(view, R.id.input_edt, "field 'inputEdt'");
    view = finder.findRequiredView(source, R.id.show_img, "field 'showImg'");
    target.showImg = finder.castView(view, R.id.show_img, "field 'showImg'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.price_tv, "field 'priceTv'");
    target.priceTv = finder.castView(view, R.id.price_tv, "field 'priceTv'");
    // commit_tv has no field, only a listener; DebouncingOnClickListener filters rapid repeat
    // clicks before onClick reads the reason and submits.
    view = finder.findRequiredView(source, R.id.commit_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.titleTv = null;
    target.tishiTv = null;
    target.inputEdt = null;
    target.showImg = null;
    target.nameTv = null;
    target.priceTv = null;
  }
}
