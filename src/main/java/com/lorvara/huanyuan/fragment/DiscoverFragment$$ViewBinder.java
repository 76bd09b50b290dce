/*
 * Binds the list view of a DiscoverFragment's layout to its mListView field and clears it again on
 * unbind.
 */
package com.lorvara.huanyuan.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lorvara.huanyuan.R;

public class DiscoverFragment$$ViewBinder<T extends com.lorvara.huanyuan.fragment.DiscoverFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with the quoted field name in its message when the source has no view with this id.
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
  }

  @Override
  public void unbind(T target) {
    target.mListView = null;
  }
}
