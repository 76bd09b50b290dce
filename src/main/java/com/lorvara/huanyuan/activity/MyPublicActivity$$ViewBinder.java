/*
 * Looks up the title text view and the list view in MyPublicActivity's layout and stores them in
 * its fields. findRequiredView fails with the quoted field description if either id is missing,
 * and unbind sets both fields back to null.
 */
package com.lorvara.huanyuan.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorvara.huanyuan.R;

public class MyPublicActivity$$ViewBinder<T extends MyPublicActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.title_name_tv, "field 'titleTv'");
      target.titleTv = finder.castView(view, R.id.title_name_tv, "field 'titleTv'");
      view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
      target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
    }

    @Override public void unbind(T target) {
      target.titleTv = null;
      target.mListView = null;
    }
  }
