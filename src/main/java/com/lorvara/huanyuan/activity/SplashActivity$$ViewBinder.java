/*
 * Connects SplashActivity to its layout: bind looks up six views by id, casts each into the
 * matching field on the target, and sends clicks on main_group and jump_tv to the target's
 * onClick. unbind clears the same six fields afterwards, so bind must come first. Each lookup is
 * required, so a layout missing any of these ids stops binding with the quoted field text in the
 * error.
 */
package com.lorvara.huanyuan.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.widget.MyVideoView;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bg_img, "field 'bgImg'");
    target.bgImg = finder.castView(view, R.id.bg_img, "field 'bgImg'");
    view = finder.findRequiredView(source, R.id.mViewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.mViewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.mVideoView, "field 'mVideoView'");
    target.mVideoView = finder.castView(view, R.id.mVideoView, "field 'mVideoView'");
    // main_group carries both a field and a click handler, so the single view found here is cast
    // into the field and also receives the listener.
    view = finder.findRequiredView(source, R.id.main_group, "field 'mainGroup' and method 'onClick'");
    target.mainGroup = finder.castView(view, R.id.main_group, "field 'mainGroup'");
    // DebouncingOnClickListener drops extra taps that arrive close together, then forwards one
    // click to the activity's shared onClick, which tells the two views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.top_group, "field 'topGroup'");
    target.topGroup = finder.castView(view, R.id.top_group, "field 'topGroup'");
    view = finder.findRequiredView(source, R.id.jump_tv, "field 'jumpTv' and method 'onClick'");
    target.jumpTv = finder.castView(view, R.id.jump_tv, "field 'jumpTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to its views; the listeners set in bind
    // stay on the views.
    target.bgImg = null;
    target.mViewPager = null;
    target.mVideoView = null;
    target.mainGroup = null;
    target.topGroup = null;
    target.jumpTv = null;
  }
}
