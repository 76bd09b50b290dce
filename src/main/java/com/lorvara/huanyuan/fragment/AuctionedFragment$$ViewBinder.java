/*
 * Connects an AuctionedFragment to the views of its inflated layout. bind looks up each view by id
 * in source, casts nine of them into the fragment's fields, and gives eight views a debouncing
 * click listener that hands the click to the fragment's single onClick, where the view id picks
 * the action. unbind clears those nine fields but leaves the listeners on the views. bind must run
 * before the fragment reads any bound field, and a layout that lacks one of these ids makes
 * findRequiredView throw rather than leave a field null.
 */
package com.lorvara.huanyuan.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lorvara.huanyuan.R;

public class AuctionedFragment$$ViewBinder<T extends AuctionedFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a description string that only appears in the error raised when the id is
   * missing from source.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener below is attached to the view found
    // just before it.
    View view;
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.main_group, "field 'mainGroup'");
    target.mainGroup = finder.castView(view, R.id.main_group, "field 'mainGroup'");
    view = finder.findRequiredView(source, R.id.refresh_group, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_group, "field 'refreshLayout'");
    // favorit_btn is both stored in a field and made clickable, so the same view object gets the
    // field value and the listener.
    view = finder.findRequiredView(source, R.id.favorit_btn, "field 'favoritBtn' and method 'onClick'");
    target.favoritBtn = finder.castView(view, R.id.favorit_btn, "field 'favoritBtn'");
    // The debouncing listener drops a click that arrives before the previous click has been
    // handled on the main thread, so a double tap runs onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // target is declared final so these anonymous listeners can capture it; every one of
          // them calls the same onClick with the clicked view.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.to_top_img, "field 'toTopImg' and method 'onClick'");
    target.toTopImg = finder.castView(view, R.id.to_top_img, "field 'toTopImg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mViewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.mViewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.guide_ll, "field 'll'");
    target.ll = finder.castView(view, R.id.guide_ll, "field 'll'");
    view = finder.findRequiredView(source, R.id.mScrollView, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.mScrollView, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.msg_img, "field 'msgImg' and method 'onClick'");
    target.msgImg = finder.castView(view, R.id.msg_img, "field 'msgImg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // menu_img and the next four views have no field; only their click listener is attached.
    view = finder.findRequiredView(source, R.id.menu_img, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.personal_btn, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.new_btn, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ending_btn, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.input_edt, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the stored fields are nulled here; the click listeners stay on the views and still hold a
   * reference to target.
   */
  @Override
  public void unbind(T target) {
    target.mListView = null;
    target.mainGroup = null;
    target.refreshLayout = null;
    target.favoritBtn = null;
    target.toTopImg = null;
    target.mViewPager = null;
    target.ll = null;
    target.mScrollView = null;
    target.msgImg = null;
  }
}
