/*
 * Fills the image viewer's pager, counter, caption and delete button fields from its layout, and
 * sends taps on the delete button to the activity's onClick. unbind sets all four fields back to
 * null.
 */
package com.lorvara.huanyuan.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorvara.huanyuan.R;

/**
 * Binds the pager, the page counter, the text under the images and the delete button.
 */
public class ShowBigImgsActivity$$ViewBinder<T extends ShowBigImgsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mViewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.mViewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.num_tv, "field 'numTv'");
    target.numTv = finder.castView(view, R.id.num_tv, "field 'numTv'");
    view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.content_tv, "field 'contentTv'");
    // One lookup serves both the deleteTv field and the click method, so the description names
    // both in the missing-view error.
    view = finder.findRequiredView(source, R.id.delete_tv, "field 'deleteTv' and method 'onClick'");
    target.deleteTv = finder.castView(view, R.id.delete_tv, "field 'deleteTv'");
    // The debouncing listener drops rapid repeat taps, so a quick double tap does not remove two
    // images.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mViewPager = null;
    target.numTv = null;
    target.contentTv = null;
    target.deleteTv = null;
  }
}
