/*
 * Binds AuctioningFragment's single list view from source into mListView and clears it on unbind;
 * bind must run before anything reads mListView.
 */
package com.lorvara.huanyuan.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lorvara.huanyuan.R;

public class AuctioningFragment$$ViewBinder<T extends AuctioningFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
  }

  @Override
  public void unbind(T target) {
    target.mListView = null;
  }
}
