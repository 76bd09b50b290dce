/*
 * Binds the title text view and the list view of a PreViewListActivity by resource id, and throws
 * if either is missing. On unbind it clears both fields. ButterKnife.bind and ButterKnife.unbind
 * in the activity call these two methods.
 */
package com.lorvara.huanyuan.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorvara.huanyuan.R;

public class PreViewListActivity$$ViewBinder<T extends PreViewListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name_tv, "field 'titleNameTv'");
    target.titleNameTv = finder.castView(view, R.id.title_name_tv, "field 'titleNameTv'");
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
  }

  /**
   * Clears the same two fields that bind set, so the activity holds no view references after
   * onDestroy calls ButterKnife.unbind.
   */
  @Override public void unbind(T target) {
    target.titleNameTv = null;
    target.mListView = null;
  }
}
