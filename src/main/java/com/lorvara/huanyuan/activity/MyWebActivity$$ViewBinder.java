/*
 * Looks up the title text and the web view in the activity's layout and stores them on its fields.
 * unbind clears both, so the views are not kept after the activity is destroyed.
 */
package com.lorvara.huanyuan.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lorvara.huanyuan.R;

/**
 * Binds the title and the web view.
 */
public class MyWebActivity$$ViewBinder<T extends MyWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming this field when the layout lacks the id, so a
    // layout change shows up at bind time.
    view = finder.findRequiredView(source, R.id.title_name_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_name_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = finder.castView(view, R.id.web_view, "field 'webView'");
  }

  @Override
  public void unbind(T target) {
    target.titleTv = null;
    target.webView = null;
  }
}
