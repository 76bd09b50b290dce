/*
 * Copies two views from a layout into an AllOrderFragment. bind finds the list view and the
 * pull-to-refresh layout by id in the source, casts each one to its field type and stores it on
 * the target. unbind sets both fields back to null.
 */
package com.lorvara.huanyuan.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lorvara.huanyuan.R;

public class AllOrderFragment$$ViewBinder<T extends AllOrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.refresh_group, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_group, "field 'refreshLayout'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.refreshLayout = null;
  }
}
