/*
 * Binds the holder's headImg field to the required view R.id.head_img, cast to ImageView, and
 * nulls that field on unbind so the holder drops its view reference.
 */
package com.lorvara.huanyuan.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lorvara.huanyuan.R;

public class LikePersonAdapter$ViewHolder$$ViewBinder<T extends LikePersonAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_img, "field 'headImg'");
    target.headImg = (ImageView) finder.castView(view, R.id.head_img, "field 'headImg'");
  }

  @Override public void unbind(T target) {
    target.headImg = null;
  }
}
