/*
 * Wires each view field of a MyAuctionAdapter.ViewHolder to the child view with the matching id,
 * and clears those fields again. bind looks up all eleven views in the source and casts each one
 * to the field's declared type. unbind sets the same eleven fields to null. Both lists must
 * therefore stay in step with the holder's @Bind fields.
 */
package com.lorvara.huanyuan.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorvara.huanyuan.R;

public class MyAuctionAdapter$ViewHolder$$ViewBinder<T extends MyAuctionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is absent from the source,
   * so every listed id must exist in the item layout. castView then converts the found view to the
   * target field's type: ViewGroup, TextView or ImageView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.time_group, "field 'timeGroup'");
    target.timeGroup = finder.castView(view, R.id.time_group, "field 'timeGroup'");
    view = finder.findRequiredView(source, R.id.price_tv, "field 'priceTv'");
    target.priceTv = finder.castView(view, R.id.price_tv, "field 'priceTv'");
    view = finder.findRequiredView(source, R.id.call_tv, "field 'callTv'");
    target.callTv = finder.castView(view, R.id.call_tv, "field 'callTv'");
    view = finder.findRequiredView(source, R.id.enter_tv, "field 'enterTv'");
    target.enterTv = finder.castView(view, R.id.enter_tv, "field 'enterTv'");
    view = finder.findRequiredView(source, R.id.delay_tv, "field 'delayTv'");
    target.delayTv = finder.castView(view, R.id.delay_tv, "field 'delayTv'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.tab_tv, "field 'tabTv'");
    target.tabTv = finder.castView(view, R.id.tab_tv, "field 'tabTv'");
    view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.content_tv, "field 'contentTv'");
    view = finder.findRequiredView(source, R.id.create_time_tv, "field 'createTimeTv'");
    target.createTimeTv = finder.castView(view, R.id.create_time_tv, "field 'createTimeTv'");
    view = finder.findRequiredView(source, R.id.show_img, "field 'showImg'");
    target.showImg = finder.castView(view, R.id.show_img, "field 'showImg'");
    view = finder.findRequiredView(source, R.id.content_group, "field 'contentGroup'");
    target.contentGroup = finder.castView(view, R.id.content_group, "field 'contentGroup'");
  }

  /**
   * Nulls exactly the fields that bind assigned, in the same order. A field added to bind needs a
   * matching line here.
   */
  @Override public void unbind(T target) {
    target.timeGroup = null;
    target.priceTv = null;
    target.callTv = null;
    target.enterTv = null;
    target.delayTv = null;
    target.timeTv = null;
    target.tabTv = null;
    target.contentTv = null;
    target.createTimeTv = null;
    target.showImg = null;
    target.contentGroup = null;
  }
}
