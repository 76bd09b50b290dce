/*
 * Wires HobbyAdapter.ViewHolder fields to the views inside one row. bind looks up each of the four
 * ids in the source view and stores the cast result in the holder, and unbind clears the same
 * fields again.
 */
package com.lorvara.huanyuan.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorvara.huanyuan.R;

public class HobbyAdapter$ViewHolder$$ViewBinder<T extends com.lorvara.huanyuan.adapter.HobbyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView is used for every field, so a row layout that lacks any of these ids fails
    // at bind time instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.type_name_tv, "field 'typeTv'");
    target.typeTv = finder.castView(view, R.id.type_name_tv, "field 'typeTv'");
    view = finder.findRequiredView(source, R.id.check_group, "field 'checkGroup'");
    target.checkGroup = finder.castView(view, R.id.check_group, "field 'checkGroup'");
    view = finder.findRequiredView(source, R.id.show_img, "field 'showImg'");
    target.showImg = finder.castView(view, R.id.show_img, "field 'showImg'");
    view = finder.findRequiredView(source, R.id.parent_group, "field 'parentGroup'");
    target.parentGroup = finder.castView(view, R.id.parent_group, "field 'parentGroup'");
  }

  @Override public void unbind(T target) {
    target.typeTv = null;
    target.checkGroup = null;
    target.showImg = null;
    target.parentGroup = null;
  }
}
