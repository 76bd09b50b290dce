/*
 * Binds four required views of a MoreAdapter row to the holder's fields: show_img as an ImageView,
 * title_tv and money_tv as TextViews, and content_group as a ViewGroup. Every lookup is required,
 * so a row layout missing any of these ids fails during bind. On unbind, all four fields are
 * nulled so the holder drops its view references.
 */
package com.lorvara.huanyuan.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorvara.huanyuan.R;

public class MoreAdapter$ViewHolder$$ViewBinder<T extends MoreAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.show_img, "field 'showImg'");
    target.showImg = (ImageView) finder.castView(view, R.id.show_img, "field 'showImg'");
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = (TextView) finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.money_tv, "field 'moneyTv'");
    target.moneyTv = (TextView) finder.castView(view, R.id.money_tv, "field 'moneyTv'");
    view = finder.findRequiredView(source, R.id.content_group, "field 'contentGroup'");
    target.contentGroup = (ViewGroup) finder.castView(view, R.id.content_group, "field 'contentGroup'");
  }

  @Override public void unbind(T target) {
    target.showImg = null;
    target.titleTv = null;
    target.moneyTv = null;
    target.contentGroup = null;
  }
}
