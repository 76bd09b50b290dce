/*
 * Wires the three views of an auction row into an AuctionAdapter.ViewHolder. bind looks up each
 * required view by id in the source and casts it into the holder's field, and unbind clears those
 * fields again.
 */
package com.lorvara.huanyuan.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.lorvara.huanyuan.R;

public class AuctionAdapter$ViewHolder$$ViewBinder<T extends AuctionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call passes a field description that ButterKnife puts in its error if
   * the id is absent from source. castView then casts the view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.details_group, "field 'detailsGroup'");
    target.detailsGroup = finder.castView(view, R.id.details_group, "field 'detailsGroup'");
    view = finder.findRequiredView(source, R.id.content_group, "field 'contentGroup'");
    target.contentGroup = finder.castView(view, R.id.content_group, "field 'contentGroup'");
  }

  /**
   * Drops the three view references so the holder no longer holds the row's views.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.detailsGroup = null;
    target.contentGroup = null;
  }
}
