/*
 * Wires the five views of a bank row into a BankAdapter.ViewHolder. bind looks up each required
 * view by id in the source and casts it into the holder field of matching type, and unbind clears
 * those fields.
 */
package com.lorvara.huanyuan.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorvara.huanyuan.R;

public class BankAdapter$ViewHolder$$ViewBinder<T extends BankAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Ids and field names differ here: bank_name_tv fills nameTv and checkbox fills checkBox. Each
   * description string names the field, so a missing id is reported against that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bank_name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.bank_name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.limit_tv, "field 'limitTv'");
    target.limitTv = finder.castView(view, R.id.limit_tv, "field 'limitTv'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.checkbox, "field 'checkBox'");
    view = finder.findRequiredView(source, R.id.content_group, "field 'contentGroup'");
    target.contentGroup = finder.castView(view, R.id.content_group, "field 'contentGroup'");
    view = finder.findRequiredView(source, R.id.bank_icon_img, "field 'bankIconImg'");
    target.bankIconImg = finder.castView(view, R.id.bank_icon_img, "field 'bankIconImg'");
  }

  /**
   * Clears the five references so the holder no longer points at the row's views.
   */
  @Override public void unbind(T target) {
    target.nameTv = null;
    target.limitTv = null;
    target.checkBox = null;
    target.contentGroup = null;
    target.bankIconImg = null;
  }
}
