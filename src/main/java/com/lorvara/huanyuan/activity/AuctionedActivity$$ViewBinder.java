/*
 * Binds the product grid, the pull-to-refresh container and the title to AuctionedActivity fields.
 * It also hooks four tab buttons to that activity's onClick. Every button gets its own debouncing
 * listener, and each one forwards to the same onClick. That method then tells the buttons apart by
 * view id. unbind clears only the three stored view fields.
 */
package com.lorvara.huanyuan.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lorvara.huanyuan.R;

public class AuctionedActivity$$ViewBinder<T extends AuctionedActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.refresh_group, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_group, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.title_name_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_name_tv, "field 'titleTv'");
    // The four buttons share one handler; none of them is kept in a field.
    view = finder.findRequiredView(source, R.id.personal_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.favorit_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.new_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ending_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The tab buttons' listeners stay on their views; only the field references are dropped.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.refreshLayout = null;
    target.titleTv = null;
  }
}
