/*
 * Binds the title, view-count, list and watch views of PreViewDetailsActivity and sends clicks on
 * the watch text and share image to its onClick. The share image gets only a listener and no
 * field. Unbind clears the four stored fields, and the activity calls it from onDestroy.
 */
package com.lorvara.huanyuan.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorvara.huanyuan.R;

public class PreViewDetailsActivity$$ViewBinder<T extends com.lorvara.huanyuan.activity.PreViewDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name_tv, "field 'titleNameTv'");
    target.titleNameTv = finder.castView(view, R.id.title_name_tv, "field 'titleNameTv'");
    view = finder.findRequiredView(source, R.id.see_num_tv, "field 'seeNumTv'");
    target.seeNumTv = finder.castView(view, R.id.see_num_tv, "field 'seeNumTv'");
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.see_living_tv, "field 'livingTv' and method 'onClick'");
    target.livingTv = finder.castView(view, R.id.see_living_tv, "field 'livingTv'");
    // The debouncing listener drops a repeat click that comes before the main thread re-enables
    // it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The share image is wired for clicks only, so unbind has nothing of it to clear.
    view = finder.findRequiredView(source, R.id.share_img, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.titleNameTv = null;
    target.seeNumTv = null;
    target.mListView = null;
    target.livingTv = null;
  }
}
