/*
 * Stores the title, the video view and the hint text of the player layout in the activity's
 * fields, and nulls all three again in unbind. None of them gets a click listener.
 */
package com.lorvara.huanyuan.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lorvara.huanyuan.R;

/**
 * Binds the title, the video view and the no-video message.
 */
public class VideoPlayerActivity$$ViewBinder<T extends VideoPlayerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_name_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.mVideoView, "field 'mVideoView'");
    target.mVideoView = finder.castView(view, R.id.mVideoView, "field 'mVideoView'");
    // The hint view is bound even when a video plays, because onCreate only decides afterwards
    // whether to show it.
    view = finder.findRequiredView(source, R.id.tis_tv, "field 'tisTv'");
    target.tisTv = finder.castView(view, R.id.tis_tv, "field 'tisTv'");
  }

  @Override
  public void unbind(T target) {
    target.titleTv = null;
    target.mVideoView = null;
    target.tisTv = null;
  }
}
