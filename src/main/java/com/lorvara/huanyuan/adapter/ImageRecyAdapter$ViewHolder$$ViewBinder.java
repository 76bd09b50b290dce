/*
 * Binds the holder's showImg field to the required view R.id.show_img, cast to RoundedImageView,
 * and nulls that field on unbind so the holder stops referencing the view.
 */
package com.lorvara.huanyuan.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.lorvara.huanyuan.R;

public class ImageRecyAdapter$ViewHolder$$ViewBinder<T extends ImageRecyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.show_img, "field 'showImg'");
    target.showImg = (RoundedImageView) finder.castView(view, R.id.show_img, "field 'showImg'");
  }

  @Override public void unbind(T target) {
    target.showImg = null;
  }
}
