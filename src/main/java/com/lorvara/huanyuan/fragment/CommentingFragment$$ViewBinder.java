/*
 * Binds the list and pull-to-refresh views of a CommentingFragment's layout to its two annotated
 * fields, and clears both fields on unbind.
 */
package com.lorvara.huanyuan.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lorvara.huanyuan.R;

public class CommentingFragment$$ViewBinder<T extends com.lorvara.huanyuan.fragment.CommentingFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message when the source has no view
    // with this id.
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.refresh_group, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_group, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mListView = null;
    target.refreshLayout = null;
  }
}
