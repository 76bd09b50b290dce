/*
 * Connects AdminAddsActivity's title and address ListView fields to the layout. Taps on
 * add_adds_group reach target.onClick through a debounced listener. unbind nulls both fields.
 */
package com.lorvara.huanyuan.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorvara.huanyuan.R;

/**
 * Binds the title and the address list, and routes add_adds_group clicks to onClick.
 */
public class AdminAddsActivity$$ViewBinder<T extends AdminAddsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_name_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.add_adds_group, "method 'onClick'");
    // Debouncing keeps a double tap on the add row from opening AddAddsActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The fields are null after unbind, so nothing may touch them once the activity is destroyed.
    target.titleTv = null;
    target.mListView = null;
  }
}
