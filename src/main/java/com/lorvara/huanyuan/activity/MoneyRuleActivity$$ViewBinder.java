/*
 * Binds MoneyRuleActivity's title view and two rule text views by id into its fields, and clears
 * those fields in unbind. No click handlers are set up.
 */
package com.lorvara.huanyuan.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorvara.huanyuan.R;

public class MoneyRuleActivity$$ViewBinder<T extends MoneyRuleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field titleTv is filled from the shared title_name_tv id. If the view is missing,
    // findRequiredView fails with the quoted field name.
    view = finder.findRequiredView(source, R.id.title_name_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_name_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.rule_tv, "field 'ruleTv'");
    target.ruleTv = finder.castView(view, R.id.rule_tv, "field 'ruleTv'");
    view = finder.findRequiredView(source, R.id.rule_two_tv, "field 'ruleTwoTv'");
    target.ruleTwoTv = finder.castView(view, R.id.rule_two_tv, "field 'ruleTwoTv'");
  }

  @Override
  public void unbind(T target) {
    target.titleTv = null;
    target.ruleTv = null;
    target.ruleTwoTv = null;
  }
}
