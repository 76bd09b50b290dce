/*
 * Binds the views of a DiscoverDetailsActivity to its fields with ButterKnife and routes their
 * taps to the activity. bind looks up each id in the source, casts the view to the field's
 * declared type and stores it on the target. Four ids get a debouncing click listener that
 * forwards the tapped view to target.onClick, which then switches on its id. unbind clears the
 * eleven stored fields so the activity no longer holds its views.
 */
package com.lorvara.huanyuan.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorvara.huanyuan.R;

public class DiscoverDetailsActivity$$ViewBinder<T extends DiscoverDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at once if the layout has no view with this id, and the quoted text
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.mGridView, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.mGridView, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    // The activity declares mListView as a GridView, so castView needs the view with this id in
    // the layout to be a GridView too.
    target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.username_tv, "field 'usernameTv'");
    target.usernameTv = finder.castView(view, R.id.username_tv, "field 'usernameTv'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.content_tv, "field 'contentTv'");
    view = finder.findRequiredView(source, R.id.click_num_tv, "field 'clickNumTv'");
    target.clickNumTv = finder.castView(view, R.id.click_num_tv, "field 'clickNumTv'");
    view = finder.findRequiredView(source, R.id.share_num_tv, "field 'shareNumTv'");
    target.shareNumTv = finder.castView(view, R.id.share_num_tv, "field 'shareNumTv'");
    view = finder.findRequiredView(source, R.id.comment_num_tv, "field 'commentNumTv'");
    target.commentNumTv = finder.castView(view, R.id.comment_num_tv, "field 'commentNumTv'");
    view = finder.findRequiredView(source, R.id.like_num_tv, "field 'likeNumTv'");
    target.likeNumTv = finder.castView(view, R.id.like_num_tv, "field 'likeNumTv'");
    // careTv is both a stored field and a click target, so one lookup serves both and the listener
    // goes on the same view.
    view = finder.findRequiredView(source, R.id.care_tv, "field 'careTv' and method 'onClick'");
    target.careTv = finder.castView(view, R.id.care_tv, "field 'careTv'");
    // DebouncingOnClickListener drops taps that come too close together, so a quick double tap
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.continer, "field 'continer'");
    target.continer = finder.castView(view, R.id.continer, "field 'continer'");
    // share_group, comment_group and like_group are looked up only to attach listeners and get no
    // field, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.share_group, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_group, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.like_group, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mGridView = null;
    target.mListView = null;
    target.usernameTv = null;
    target.timeTv = null;
    target.contentTv = null;
    target.clickNumTv = null;
    target.shareNumTv = null;
    target.commentNumTv = null;
    target.likeNumTv = null;
    target.careTv = null;
    target.continer = null;
  }
}
