/*
 * Binds ShopRuleActivity's title TextView from its layout in bind and clears that single reference
 * in unbind. A layout without title_name_tv makes bind throw.
 */
package com.lorvara.huanyuan.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorvara.huanyuan.R;

public class ShopRuleActivity$$ViewBinder<T extends ShopRuleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_name_tv, "field 'titleTv'");
  }

  @Override
  public void unbind(T target) {
    target.titleTv = null;
  }
}
