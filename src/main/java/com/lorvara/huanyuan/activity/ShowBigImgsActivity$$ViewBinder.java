package com.lorvara.huanyuan.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lorvara.huanyuan.R;

/**
 * Binds the pager, the page counter and the text under the images.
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
  }

  @Override
  public void unbind(T target) {
    target.mViewPager = null;
    target.numTv = null;
    target.contentTv = null;
  }
}
