/*
 * Binds BalanceActivity's six TextView fields to views looked up by id in the given source, and
 * sends clicks on six group views to the activity's single onClick, which tells them apart by view
 * id. Each lookup goes through findRequiredView, so a layout missing any of these ids makes bind
 * fail rather than leave a field null. The quoted description string names the field or method and
 * is used in that failure message. unbind clears only the six fields and leaves the click
 * listeners on the views.
 */
package com.lorvara.huanyuan.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorvara.huanyuan.R;

public class BalanceActivity$$ViewBinder<T extends BalanceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Must run after the activity's content view is set, because every id is looked up in source at
   * this point.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.one_tv, "field 'oneTv'");
    target.oneTv = finder.castView(view, R.id.one_tv, "field 'oneTv'");
    view = finder.findRequiredView(source, R.id.balance_tv, "field 'balanceTv'");
    target.balanceTv = finder.castView(view, R.id.balance_tv, "field 'balanceTv'");
    view = finder.findRequiredView(source, R.id.bail_price_tv, "field 'bailTv'");
    target.bailTv = finder.castView(view, R.id.bail_price_tv, "field 'bailTv'");
    view = finder.findRequiredView(source, R.id.paying_tv, "field 'payingTv'");
    target.payingTv = finder.castView(view, R.id.paying_tv, "field 'payingTv'");
    view = finder.findRequiredView(source, R.id.sending_tv, "field 'sendingTv'");
    target.sendingTv = finder.castView(view, R.id.sending_tv, "field 'sendingTv'");
    view = finder.findRequiredView(source, R.id.getting_tv, "field 'gettingTv'");
    target.gettingTv = finder.castView(view, R.id.getting_tv, "field 'gettingTv'");
    // Group views are looked up only to attach a listener and are not stored in fields. Each
    // listener forwards to the same target.onClick. DebouncingOnClickListener suppresses rapid
    // repeated taps before they reach it.
    view = finder.findRequiredView(source, R.id.balance_details_group, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.withdrawals_group, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.paying_group, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sending_group, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.getting_group, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pay_group, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears only the view fields. The listeners set in bind stay on the views and still hold the
   * target.
   */
  @Override public void unbind(T target) {
    target.oneTv = null;
    target.balanceTv = null;
    target.bailTv = null;
    target.payingTv = null;
    target.sendingTv = null;
    target.gettingTv = null;
  }
}
