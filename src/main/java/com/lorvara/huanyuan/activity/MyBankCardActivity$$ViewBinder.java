/*
 * Binds the bank card screen's title, list and enter_tv views into MyBankCardActivity, routes
 * enter_tv clicks to its onClick, and clears all three fields on unbind. Each lookup is required,
 * so the layout must already be set on the source when bind runs.
 */
package com.lorvara.huanyuan.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorvara.huanyuan.R;

public class MyBankCardActivity$$ViewBinder<T extends com.lorvara.huanyuan.activity.MyBankCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_name_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
    // findRequiredView fails when the id is missing from the source, so a layout without enter_tv
    // stops binding here instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.enter_tv, "field 'enterTv' and method 'onClick'");
    target.enterTv = finder.castView(view, R.id.enter_tv, "field 'enterTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.titleTv = null;
    target.mListView = null;
    target.enterTv = null;
  }
}
