/*
 * Connects AboutUsActivity's views to its layout. bind looks up each required view by id and casts
 * the two TextViews into the activity's fields. It also gives the three link rows debounced
 * listeners that all forward to target.onClick. unbind clears the two fields again.
 */
package com.lorvara.huanyuan.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorvara.huanyuan.R;

/**
 * Binds the title and version text, and routes the three link rows to onClick.
 */
public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // member in that failure.
    view = finder.findRequiredView(source, R.id.title_name_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_name_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.version_code_tv, "field 'versionCodeTv'");
    target.versionCodeTv = finder.castView(view, R.id.version_code_tv, "field 'versionCodeTv'");
    view = finder.findRequiredView(source, R.id.introduce_group, "method 'onClick'");
    // A DebouncingOnClickListener ignores further clicks until the current one has been handled,
    // so a quick double tap starts one page, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pay_rule_group, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.withdrawal_rule_group, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the two fields are reset; the click listeners set in bind stay on the views.
    target.titleTv = null;
    target.versionCodeTv = null;
  }
}
