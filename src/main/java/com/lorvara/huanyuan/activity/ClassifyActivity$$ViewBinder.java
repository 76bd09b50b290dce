/*
 * Wires ClassifyActivity's title and grid fields to the views of whatever source the finder
 * searches. ButterKnife.bind(this) in onCreate runs bind, and ButterKnife.unbind in onDestroy runs
 * unbind.
 */
package com.lorvara.huanyuan.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lorvara.huanyuan.R;

/**
 * Binds the title and the category grid.
 */
public class ClassifyActivity$$ViewBinder<T extends ClassifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout lacks the id, so a
    // renamed view shows up at bind time rather than on first use.
    view = finder.findRequiredView(source, R.id.title_name_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_name_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.titleTv = null;
    target.mRecyclerView = null;
  }
}
