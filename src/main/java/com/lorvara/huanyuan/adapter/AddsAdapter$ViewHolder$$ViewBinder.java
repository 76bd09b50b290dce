/*
 * Fills the six view fields of an AddsAdapter row holder from one inflated item_adds row and
 * clears them again. ButterKnife finds this class by its name when the holder's constructor calls
 * ButterKnife.bind. It then calls bind with the row view as source, and unbind drops every
 * reference.
 */
package com.lorvara.huanyuan.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lorvara.huanyuan.R;

public class AddsAdapter$ViewHolder$$ViewBinder<T extends AddsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up and then cast to the field's declared type. A missing id or a view of
   * another type makes ButterKnife throw, and the quoted field text names the field in that error.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.phone_tv, "field 'phoneTv'");
    target.phoneTv = finder.castView(view, R.id.phone_tv, "field 'phoneTv'");
    view = finder.findRequiredView(source, R.id.adds_tv, "field 'addsTv'");
    target.addsTv = finder.castView(view, R.id.adds_tv, "field 'addsTv'");
    view = finder.findRequiredView(source, R.id.selected_adds_tv, "field 'selectedAddsTv'");
    target.selectedAddsTv = finder.castView(view, R.id.selected_adds_tv, "field 'selectedAddsTv'");
    view = finder.findRequiredView(source, R.id.delete_tv, "field 'deleteTv'");
    target.deleteTv = finder.castView(view, R.id.delete_tv, "field 'deleteTv'");
    view = finder.findRequiredView(source, R.id.content_group, "field 'contentGroup'");
    target.contentGroup = finder.castView(view, R.id.content_group, "field 'contentGroup'");
  }

  @Override public void unbind(T target) {
    target.nameTv = null;
    target.phoneTv = null;
    target.addsTv = null;
    target.selectedAddsTv = null;
    target.deleteTv = null;
    target.contentGroup = null;
  }
}
