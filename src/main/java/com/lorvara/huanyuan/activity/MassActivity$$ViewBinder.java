/*
 * Connects MassActivity to its layout. bind looks up the title text view and the list view by id,
 * casts them into the activity's fields, and routes clicks on send_tv to the activity's onClick.
 * unbind clears the two fields again.
 */
package com.lorvara.huanyuan.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorvara.huanyuan.R;

public class MassActivity$$ViewBinder<T extends MassActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name_tv, "field 'titleNameTv'");
    target.titleNameTv = finder.castView(view, R.id.title_name_tv, "field 'titleNameTv'");
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
    // send_tv is wired for clicks only and kept in no field. ButterKnife's debouncing listener
    // filters rapid repeat taps before it forwards to onClick.
    view = finder.findRequiredView(source, R.id.send_tv, "method 'onClick'");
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
    target.mListView = null;
  }
}
