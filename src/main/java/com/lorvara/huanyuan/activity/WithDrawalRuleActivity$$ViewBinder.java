/*
 * Wires WithDrawalRuleActivity's title view for ButterKnife: bind looks up title_name_tv in the
 * source and stores it in titleTv, failing if the view is absent, and unbind clears that reference
 * again.
 */
package com.lorvara.huanyuan.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorvara.huanyuan.R;

public class WithDrawalRuleActivity$$ViewBinder<T extends com.lorvara.huanyuan.activity.WithDrawalRuleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_name_tv, "field 'titleTv'");
  }

  @Override public void unbind(T target) {
    target.titleTv = null;
  }
}
