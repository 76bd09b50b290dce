/*
 * Binds BalanceDetailsActivity's title TextView, MaterialSpinner and ListView by id, and fails if
 * any of them is absent from source. No click listeners are set, and unbind sets the three fields
 * back to null.
 */
package com.lorvara.huanyuan.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.lorvara.huanyuan.R;

public class BalanceDetailsActivity$$ViewBinder<T extends BalanceDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_name_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.spinner, "field 'spinner'");
    target.spinner = finder.castView(view, R.id.spinner, "field 'spinner'");
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
  }

  /**
   * Clears the fields so the activity no longer holds the views after onDestroy.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.spinner = null;
    target.mListView = null;
  }
}
