/*
 * Connects HomeFragment's view fields to the views found in a given source through ButterKnife's
 * Finder, and sends clicks on the message and search images to the fragment's onClick. bind looks
 * up each required id, casts the view to the field's type and stores it. unbind clears the same
 * fields so the fragment keeps no view references afterwards. bind must run before any bound field
 * is read.
 */
package com.lorvara.huanyuan.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorvara.huanyuan.R;

public class HomeFragment$$ViewBinder<T extends com.lorvara.huanyuan.fragment.HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a missing id raises an error; the description string names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.refresh_group, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_group, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.top_img, "field 'topImg'");
    target.topImg = finder.castView(view, R.id.top_img, "field 'topImg'");
    view = finder.findRequiredView(source, R.id.mScrollView, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.mScrollView, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.top_group, "field 'topGroup'");
    target.topGroup = finder.castView(view, R.id.top_group, "field 'topGroup'");
    view = finder.findRequiredView(source, R.id.guide_ll, "field 'll'");
    target.ll = finder.castView(view, R.id.guide_ll, "field 'll'");
    view = finder.findRequiredView(source, R.id.banner_group, "field 'bannerGroup'");
    target.bannerGroup = finder.castView(view, R.id.banner_group, "field 'bannerGroup'");
    // msg_img is both stored in a field and given a click listener, so its description names both
    // the field and the method.
    view = finder.findRequiredView(source, R.id.msg_img, "field 'msgImg' and method 'onClick'");
    target.msgImg = finder.castView(view, R.id.msg_img, "field 'msgImg'");
    // DebouncingOnClickListener passes a click to doClick only while it isn't debouncing, so a
    // rapid double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.to_top_img, "field 'toTopImg'");
    target.toTopImg = finder.castView(view, R.id.to_top_img, "field 'toTopImg'");
    // search_img has no field, only a listener, which is why unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.search_img, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only fields are cleared; the click listeners stay attached to their views.
    target.mListView = null;
    target.refreshLayout = null;
    target.topImg = null;
    target.mScrollView = null;
    target.topGroup = null;
    target.ll = null;
    target.bannerGroup = null;
    target.msgImg = null;
    target.toTopImg = null;
  }
}
