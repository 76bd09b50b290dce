/*
 * Binds each field of a HomeAdapter.ViewHolder to the view with the matching id under a row's root
 * view, and clears those fields again. For every field, bind calls findRequiredView and then
 * castView, which casts the found view to the field's declared type. The "field '…'" string names
 * the field in the error ButterKnife raises when the id is missing from the layout. lineView is
 * declared as a plain View, so it is assigned without a cast. unbind nulls the same sixteen fields
 * that bind sets.
 */
package com.lorvara.huanyuan.adapter;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorvara.huanyuan.R;

/**
 * T is bounded to HomeAdapter.ViewHolder so that the binder can write that holder's
 * package-private fields directly.
 */
public class HomeAdapter$ViewHolder$$ViewBinder<T extends HomeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is the row's inflated root view, passed in by ButterKnife.bind(this, v) in the
   * holder's constructor. Each required lookup either returns a view or stops the whole bind with
   * an error, so no field is left half-bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.head_img, "field 'headImg'");
    target.headImg = finder.castView(view, R.id.head_img, "field 'headImg'");
    view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.content_tv, "field 'contentTv'");
    view = finder.findRequiredView(source, R.id.click_num_tv, "field 'clickNumTv'");
    target.clickNumTv = finder.castView(view, R.id.click_num_tv, "field 'clickNumTv'");
    view = finder.findRequiredView(source, R.id.like_img, "field 'likeImg'");
    target.likeImg = finder.castView(view, R.id.like_img, "field 'likeImg'");
    view = finder.findRequiredView(source, R.id.mViewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.mViewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.guide_ll, "field 'guidell'");
    target.guidell = finder.castView(view, R.id.guide_ll, "field 'guidell'");
    view = finder.findRequiredView(source, R.id.now_price_tv, "field 'nowPriceTv'");
    target.nowPriceTv = finder.castView(view, R.id.now_price_tv, "field 'nowPriceTv'");
    view = finder.findRequiredView(source, R.id.care_tv, "field 'careTv'");
    target.careTv = finder.castView(view, R.id.care_tv, "field 'careTv'");
    view = finder.findRequiredView(source, R.id.grade_img, "field 'gradeImg'");
    target.gradeImg = finder.castView(view, R.id.grade_img, "field 'gradeImg'");
    view = finder.findRequiredView(source, R.id.express_tv, "field 'expressTv'");
    target.expressTv = finder.castView(view, R.id.express_tv, "field 'expressTv'");
    view = finder.findRequiredView(source, R.id.fidelity_tv, "field 'fidelityTv'");
    target.fidelityTv = finder.castView(view, R.id.fidelity_tv, "field 'fidelityTv'");
    view = finder.findRequiredView(source, R.id.star_img, "field 'starImg'");
    target.starImg = finder.castView(view, R.id.star_img, "field 'starImg'");
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.card_img, "field 'cardImg'");
    target.cardImg = finder.castView(view, R.id.card_img, "field 'cardImg'");
    // lineView only needs visibility changes, so the found view is stored without castView.
    view = finder.findRequiredView(source, R.id.line_view, "field 'lineView'");
    target.lineView = view;
  }

  /**
   * This clears exactly the fields that bind assigned, so the holder no longer holds references to
   * the row's views.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.headImg = null;
    target.contentTv = null;
    target.clickNumTv = null;
    target.likeImg = null;
    target.mViewPager = null;
    target.guidell = null;
    target.nowPriceTv = null;
    target.careTv = null;
    target.gradeImg = null;
    target.expressTv = null;
    target.fidelityTv = null;
    target.starImg = null;
    target.mRecyclerView = null;
    target.cardImg = null;
    target.lineView = null;
  }
}
