/*
 * Binds the rating screen's views to the AssessActivity fields, and sends taps on the save control
 * to that activity's onClick. bind looks up each required view by id in source, casts it to the
 * field's type and stores it. The save control is never stored in a field. It only gets a
 * DebouncingOnClickListener that forwards the tapped view to target.onClick. unbind clears the
 * seven view fields again. The activity must not use them before bind or after unbind.
 */
package com.lorvara.huanyuan.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorvara.huanyuan.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class AssessActivity$$ViewBinder<T extends AssessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each description string names the field or method the view is for, so ButterKnife's error
    // for a missing required view points at it.
    view = finder.findRequiredView(source, R.id.title_name_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_name_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.rating_bar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.rating_bar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.num_tv, "field 'numTv'");
    target.numTv = finder.castView(view, R.id.num_tv, "field 'numTv'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.content_tv, "field 'contentTv'");
    view = finder.findRequiredView(source, R.id.show_img, "field 'showImg'");
    target.showImg = finder.castView(view, R.id.show_img, "field 'showImg'");
    view = finder.findRequiredView(source, R.id.price_tv, "field 'priceTv'");
    target.priceTv = finder.castView(view, R.id.price_tv, "field 'priceTv'");
    // Only the listener is attached here; no field holds this view, so the id check in the
    // activity's onClick is what tells the tap apart.
    view = finder.findRequiredView(source, R.id.save_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the stored fields are reset; the listener set on the save view stays attached to that
   * view.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.ratingBar = null;
    target.numTv = null;
    target.nameTv = null;
    target.contentTv = null;
    target.showImg = null;
    target.priceTv = null;
  }
}
