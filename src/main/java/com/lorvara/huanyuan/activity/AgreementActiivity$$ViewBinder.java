/*
 * Binds AgreementActiivity's single ListView field from its layout by id and clears it again in
 * unbind; binding fails if the id is missing.
 */
package com.lorvara.huanyuan.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lorvara.huanyuan.R;

public class AgreementActiivity$$ViewBinder<T extends com.lorvara.huanyuan.activity.AgreementActiivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
