/*
 * Binds the five views of a bank-card row into the holder's fields and releases them again. bind
 * looks up each view by resource id, casts it to the field's type and stores it; unbind nulls the
 * same five fields so the holder stops referencing the row's views.
 */
package com.lorvara.huanyuan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorvara.huanyuan.R;

public class BankCardAdapter$ViewHolder$$ViewBinder<T extends BankCardAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the row
    // layout, so every id listed here must exist in the inflated item layout.
    view = finder.findRequiredView(source, R.id.delete_tv, "field 'deleteTv'");
    target.deleteTv = finder.castView(view, R.id.delete_tv, "field 'deleteTv'");
    view = finder.findRequiredView(source, R.id.head_img, "field 'headImg'");
    target.headImg = finder.castView(view, R.id.head_img, "field 'headImg'");
    view = finder.findRequiredView(source, R.id.card_name_tv, "field 'cardNameTv'");
    target.cardNameTv = finder.castView(view, R.id.card_name_tv, "field 'cardNameTv'");
    view = finder.findRequiredView(source, R.id.card_type_tv, "field 'cardTypeTv'");
    target.cardTypeTv = finder.castView(view, R.id.card_type_tv, "field 'cardTypeTv'");
    view = finder.findRequiredView(source, R.id.card_no_tv, "field 'cardNoTv'");
    target.cardNoTv = finder.castView(view, R.id.card_no_tv, "field 'cardNoTv'");
  }

  @Override
  public void unbind(T target) {
    // Each field set in bind is cleared here, so the two lists must be kept in step when a view is
    // added or removed.
    target.deleteTv = null;
    target.headImg = null;
    target.cardNameTv = null;
    target.cardTypeTv = null;
    target.cardNoTv = null;
  }
}
