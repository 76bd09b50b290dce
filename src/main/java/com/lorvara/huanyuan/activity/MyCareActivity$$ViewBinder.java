/*
 * Binds the follow list screen's title TextView and ListView into MyCareActivity and clears both
 * on unbind; no clicks are bound, and a missing id makes bind fail rather than leave a null field.
 */
package com.lorvara.huanyuan.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorvara.huanyuan.R;

public class MyCareActivity$$ViewBinder<T extends com.lorvara.huanyuan.activity.MyCareActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_name_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
  }

  @Override
  public void unbind(T target) {
    target.titleTv = null;
    target.mListView = null;
  }
}
