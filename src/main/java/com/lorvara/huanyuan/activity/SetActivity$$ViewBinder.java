/*
 * Connects SetActivity to its layout. It finds the title text and the address-title text by id and
 * stores them in the activity's fields. It then points the sign-out button and the three settings
 * rows at the activity's onClick. A missing id makes the required lookup throw during bind.
 */
package com.lorvara.huanyuan.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorvara.huanyuan.R;

public class SetActivity$$ViewBinder<T extends SetActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_name_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.adds_title_tv, "field 'addsTitleTv'");
    target.addsTitleTv = finder.castView(view, R.id.adds_title_tv, "field 'addsTitleTv'");
    // All four clickable views share onClick, which branches on the view id, and the debouncing
    // listener ignores rapid repeat clicks.
    view = finder.findRequiredView(source, R.id.signout_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.admin_adds_group, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.set_login_pswd_group, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.set_pay_pswd_group, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the two text fields are cleared; the click listeners stay on their views.
   */
  @Override
  public void unbind(T target) {
    target.titleTv = null;
    target.addsTitleTv = null;
  }
}
