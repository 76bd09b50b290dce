/*
 * Binds DepositActivity's layout views to its fields and sends clicks on the rule text and the pay
 * button to its onClick; unbind clears the fields again.
 */
package com.lorvara.huanyuan.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorvara.huanyuan.R;

public class DepositActivity$$ViewBinder<T extends DepositActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings({"unchecked", "UnnecessaryLocalVariable"})
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView call fails, with the quoted description, if the view id is missing
    // from the inflated layout, so the layout and the fields must stay in step.
    view = finder.findRequiredView(source, R.id.title_name_tv, "field 'titleNameTv'");
    target.titleNameTv = finder.castView(view, R.id.title_name_tv, "field 'titleNameTv'");
    view = finder.findRequiredView(source, R.id.money_tv, "field 'moneyTv'");
    target.moneyTv = finder.castView(view, R.id.money_tv, "field 'moneyTv'");
    view = finder.findRequiredView(source, R.id.monev_type_tv, "field 'moneyTypeTv'");
    target.moneyTypeTv = finder.castView(view, R.id.monev_type_tv, "field 'moneyTypeTv'");
    // rule_tv needs both a field and a listener, so a single lookup serves both.
    view = finder.findRequiredView(source, R.id.rule_tv, "field 'ruleTv' and method 'onClick'");
    target.ruleTv = finder.castView(view, R.id.rule_tv, "field 'ruleTv'");
    // The debouncing listener ignores further clicks that arrive before the first one is handled,
    // which keeps a double tap from starting two payments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.mGallery, "field 'mGallery'");
    target.mGallery = finder.castView(view, R.id.mGallery, "field 'mGallery'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'mCheckBox'");
    target.mCheckBox = finder.castView(view, R.id.checkbox, "field 'mCheckBox'");
    view = finder.findRequiredView(source, R.id.tishi_tv, "field 'tishiTv'");
    target.tishiTv = finder.castView(view, R.id.tishi_tv, "field 'tishiTv'");
    // The pay button is bound only for its click, so it has no field and unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.enter_pay_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  @SuppressWarnings({"unchecked", "UnnecessaryLocalVariable"})
  public void unbind(final T target) {
    // Only the field references are cleared here, and the click listeners stay attached to their
    // views.
    target.titleNameTv = null;
    target.moneyTv = null;
    target.moneyTypeTv = null;
    target.ruleTv = null;
    target.mGallery = null;
    target.mCheckBox = null;
    target.tishiTv = null;
  }
}
