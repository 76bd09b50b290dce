/*
 * Connects SearchActivity to its layout. Each bind call looks up five views by id, casts them into
 * the activity's fields, and makes the search button and the clear-history icon both call the
 * activity's onClick. Required lookups throw when an id is missing from the layout, so a layout
 * change that drops one of these views fails at bind time. unbind clears only the five fields and
 * leaves the click listeners on their views.
 */
package com.lorvara.huanyuan.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorvara.huanyuan.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.mGridView, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.mGridView, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.search_edt, "field 'searchEdt'");
    target.searchEdt = finder.castView(view, R.id.search_edt, "field 'searchEdt'");
    view = finder.findRequiredView(source, R.id.search_group, "field 'searchGroup'");
    target.searchGroup = finder.castView(view, R.id.search_group, "field 'searchGroup'");
    view = finder.findRequiredView(source, R.id.spinner, "field 'spinner'");
    target.spinner = finder.castView(view, R.id.spinner, "field 'spinner'");
    // Both buttons share one onClick, which tells them apart by view id, and the debouncing
    // listener drops rapid repeat clicks.
    view = finder.findRequiredView(source, R.id.search_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.clear_history_img, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mListView = null;
    target.mGridView = null;
    target.searchEdt = null;
    target.searchGroup = null;
    target.spinner = null;
  }
}
