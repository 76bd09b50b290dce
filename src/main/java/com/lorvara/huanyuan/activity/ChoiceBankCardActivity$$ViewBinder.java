/*
 * Fills ChoiceBankCardActivity's title and bank ListView fields from the layout and fails if
 * either id is missing; unbind nulls both. No listeners are set here, because row taps reach the
 * activity through BankAdapter's own check listener.
 */
package com.lorvara.huanyuan.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lorvara.huanyuan.R;

/**
 * Binds the title and the bank list of activity_choice_bank_card.
 */
public class ChoiceBankCardActivity$$ViewBinder<T extends ChoiceBankCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_name_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
  }

  @Override
  public void unbind(T target) {
    target.titleTv = null;
    target.mListView = null;
  }
}
