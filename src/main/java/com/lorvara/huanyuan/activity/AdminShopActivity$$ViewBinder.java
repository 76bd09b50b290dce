/*
 * Connects an AdminShopActivity to its layout: bind finds each required view by id, casts it into
 * the matching field, and routes clicks on admin_tv, add_group and delete_tv to the one onClick
 * method. unbind clears the same five fields.
 */
package com.lorvara.huanyuan.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorvara.huanyuan.R;

public class AdminShopActivity$$ViewBinder<T extends com.lorvara.huanyuan.activity.AdminShopActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so a layout
    // missing any of these views stops binding.
    view = finder.findRequiredView(source, R.id.title_name_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_name_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.admin_tv, "field 'adminTv' and method 'onClick'");
    target.adminTv = finder.castView(view, R.id.admin_tv, "field 'adminTv'");
    // DebouncingOnClickListener filters rapid repeat clicks before doClick forwards the view to
    // target.onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bottom_group, "field 'bottomGroup'");
    target.bottomGroup = finder.castView(view, R.id.bottom_group, "field 'bottomGroup'");
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.check_all_box, "field 'checkAllBox'");
    target.checkAllBox = finder.castView(view, R.id.check_all_box, "field 'checkAllBox'");
    // add_group and delete_tv get only a listener and no field, so unbind has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.add_group, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.delete_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.titleTv = null;
    target.adminTv = null;
    target.bottomGroup = null;
    target.mListView = null;
    target.checkAllBox = null;
  }
}
