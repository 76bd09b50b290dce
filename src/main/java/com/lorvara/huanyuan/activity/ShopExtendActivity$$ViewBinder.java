/*
 * Connects ShopExtendActivity's views and clicks for Butter Knife. bind stores the title, the two
 * list views and the apply view on the target. Debounced listeners on the apply view and the shop
 * rule view both forward to target.onClick, which switches on the view id. unbind nulls the four
 * fields but leaves the listeners attached.
 */
package com.lorvara.huanyuan.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorvara.huanyuan.R;

public class ShopExtendActivity$$ViewBinder<T extends ShopExtendActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_name_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.one_list, "field 'oneListView'");
    target.oneListView = finder.castView(view, R.id.one_list, "field 'oneListView'");
    view = finder.findRequiredView(source, R.id.two_list, "field 'twoListView'");
    target.twoListView = finder.castView(view, R.id.two_list, "field 'twoListView'");
    // One lookup serves both as the applyTv field and as a click source, which is why both uses
    // are named in the description.
    view = finder.findRequiredView(source, R.id.apply_tv, "field 'applyTv' and method 'onClick'");
    target.applyTv = finder.castView(view, R.id.apply_tv, "field 'applyTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The rule view is only clicked, never kept, so unbind does not touch it.
    view = finder.findRequiredView(source, R.id.shop_rule_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.titleTv = null;
    target.oneListView = null;
    target.twoListView = null;
    target.applyTv = null;
  }
}
