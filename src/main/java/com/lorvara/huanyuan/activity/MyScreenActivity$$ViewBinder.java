/*
 * Binds MyScreenActivity's single ListView and clears it on unbind; a layout without mListView
 * makes bind fail with the quoted description.
 */
package com.lorvara.huanyuan.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lorvara.huanyuan.R;

public class MyScreenActivity$$ViewBinder<T extends MyScreenActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
      target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
    }

    @Override public void unbind(T target) {
      target.mListView = null;
    }
  }
