/*
 * Connects MyAuctionActivity to its layout. bind finds each required view by id and casts it into
 * the matching activity field. It also gives the four state radio buttons debouncing click
 * listeners that forward to the activity's onClick. Views are bound one after another, and a
 * missing id stops binding at that view with an error naming the quoted field. unbind only nulls
 * the fields.
 */
package com.lorvara.huanyuan.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lorvara.huanyuan.R;

public class MyAuctionActivity$$ViewBinder<T extends MyAuctionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_name_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
    // Each radio button is both stored in a field and wired for clicks, so the activity can call
    // setChecked on it when its tab is chosen.
    view = finder.findRequiredView(source, R.id.biding_btn, "field 'bidingBtn' and method 'onClick'");
    target.bidingBtn = finder.castView(view, R.id.biding_btn, "field 'bidingBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bided_btn, "field 'bidedBtn' and method 'onClick'");
    target.bidedBtn = finder.castView(view, R.id.bided_btn, "field 'bidedBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.liupai_btn, "field 'liupaiBtn' and method 'onClick'");
    target.liupaiBtn = finder.castView(view, R.id.liupai_btn, "field 'liupaiBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.draft_btn, "field 'draftBtn' and method 'onClick'");
    target.draftBtn = finder.castView(view, R.id.draft_btn, "field 'draftBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The pull-to-refresh layout gets no listener here. The activity attaches its refresh and
    // load-more listener in onCreate, after binding.
    view = finder.findRequiredView(source, R.id.refresh_group, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_group, "field 'refreshLayout'");
  }

  /**
   * The click listeners stay attached to the views; only the activity's references are dropped.
   */
  @Override
  public void unbind(T target) {
    target.titleTv = null;
    target.mListView = null;
    target.bidingBtn = null;
    target.bidedBtn = null;
    target.liupaiBtn = null;
    target.draftBtn = null;
    target.refreshLayout = null;
  }
}
