/*
 * Binds ChoiceLoginActivity's title and attaches debounced listeners to the phone and WeChat
 * buttons. Both listeners forward to target.onClick, which tells the buttons apart by id. Only
 * titleTv is a field, so unbind clears just that one.
 */
package com.lorvara.huanyuan.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorvara.huanyuan.R;

/**
 * Binds the title and routes both login buttons to onClick.
 */
public class ChoiceLoginActivity$$ViewBinder<T extends ChoiceLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_name_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.phone_login_btn, "method 'onClick'");
    // Debouncing keeps a double tap from starting two login screens or two WeChat profile
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wechat_login_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.titleTv = null;
  }
}
