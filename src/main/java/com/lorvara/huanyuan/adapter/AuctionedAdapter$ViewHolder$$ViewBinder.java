/*
 * Wires the six views of an auctioned-item row into an AuctionedAdapter.ViewHolder. bind finds
 * each required view by id in the source and casts it into the matching field, and unbind sets all
 * six fields back to null.
 */
package com.lorvara.huanyuan.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.lorvara.huanyuan.R;

public class AuctionedAdapter$ViewHolder$$ViewBinder<T extends AuctionedAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found and then cast to its field's type: show_img becomes a RoundedImageView and
   * the other five become TextViews. If an id is absent from the layout, findRequiredView fails
   * with the given field description.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.show_img, "field 'showImg'");
    target.showImg = finder.castView(view, R.id.show_img, "field 'showImg'");
    view = finder.findRequiredView(source, R.id.prod_name_tv, "field 'prodNameTv'");
    target.prodNameTv = finder.castView(view, R.id.prod_name_tv, "field 'prodNameTv'");
    view = finder.findRequiredView(source, R.id.bid_tv, "field 'bidTv'");
    target.bidTv = finder.castView(view, R.id.bid_tv, "field 'bidTv'");
    view = finder.findRequiredView(source, R.id.now_price_tv, "field 'nowPriceTv'");
    target.nowPriceTv = finder.castView(view, R.id.now_price_tv, "field 'nowPriceTv'");
    view = finder.findRequiredView(source, R.id.date_tv, "field 'dateTv'");
    target.dateTv = finder.castView(view, R.id.date_tv, "field 'dateTv'");
    view = finder.findRequiredView(source, R.id.bid_num_tv, "field 'bidNumTv'");
    target.bidNumTv = finder.castView(view, R.id.bid_num_tv, "field 'bidNumTv'");
  }

  /**
   * Releases all six view references once the holder is unbound.
   */
  @Override public void unbind(T target) {
    target.showImg = null;
    target.prodNameTv = null;
    target.bidTv = null;
    target.nowPriceTv = null;
    target.dateTv = null;
    target.bidNumTv = null;
  }
}
