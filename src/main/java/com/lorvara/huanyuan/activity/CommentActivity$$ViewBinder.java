/*
 * Connects CommentActivity's title and comment field to their views and hooks the send button to
 * the activity's onClick. bind is called from ButterKnife.bind in onCreate.
 */
package com.lorvara.huanyuan.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorvara.huanyuan.R;

/**
 * Binds the title and the input field, and routes send_tv clicks to onClick.
 */
public class CommentActivity$$ViewBinder<T extends CommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_name_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.comment_edt, "field 'commentEdt'");
    target.commentEdt = finder.castView(view, R.id.comment_edt, "field 'commentEdt'");
    view = finder.findRequiredView(source, R.id.send_tv, "method 'onClick'");
    // DebouncingOnClickListener drops a second tap that lands before the main thread has run
    // again, so an instant double tap calls onClick only once. Later taps still go through while a
    // request is pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listener stays on send_tv.
    target.titleTv = null;
    target.commentEdt = null;
  }
}
