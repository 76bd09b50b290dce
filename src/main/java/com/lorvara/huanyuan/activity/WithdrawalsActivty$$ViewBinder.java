/*
 * Connects WithdrawalsActivty's fields and click handling to its layout. bind looks up each view
 * by id in the source, casts eight of them into the activity's fields, and gives five views a
 * DebouncingOnClickListener. All five listeners forward to the one target.onClick, which tells
 * them apart by view id. unbind nulls the eight fields but leaves the listeners on the views.
 */
package com.lorvara.huanyuan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorvara.huanyuan.R;

public class WithdrawalsActivty$$ViewBinder<T extends com.lorvara.huanyuan.activity.WithdrawalsActivty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from source, and the description string names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.title_name_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_name_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.balance_tv, "field 'balanceTv'");
    target.balanceTv = finder.castView(view, R.id.balance_tv, "field 'balanceTv'");
    view = finder.findRequiredView(source, R.id.bank_img, "field 'bankImg'");
    target.bankImg = finder.castView(view, R.id.bank_img, "field 'bankImg'");
    view = finder.findRequiredView(source, R.id.bank_name_tv, "field 'bankNameTv'");
    target.bankNameTv = finder.castView(view, R.id.bank_name_tv, "field 'bankNameTv'");
    view = finder.findRequiredView(source, R.id.bank_type_tv, "field 'bankTypeTv'");
    target.bankTypeTv = finder.castView(view, R.id.bank_type_tv, "field 'bankTypeTv'");
    view = finder.findRequiredView(source, R.id.price_edt, "field 'priceEdt'");
    target.priceEdt = finder.castView(view, R.id.price_edt, "field 'priceEdt'");
    // send_code_tv is both a field and a click target, so the same view is cast into sendCodeTv
    // and then given a listener.
    view = finder.findRequiredView(source, R.id.send_code_tv, "field 'sendCodeTv' and method 'onClick'");
    target.sendCodeTv = finder.castView(view, R.id.send_code_tv, "field 'sendCodeTv'");
    // The debouncing listener ignores further clicks until it re-enables itself on a later
    // main-thread pass, so a quick double tap forwards only one click.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.code_edt, "field 'codeEdt'");
    target.codeEdt = finder.castView(view, R.id.code_edt, "field 'codeEdt'");
    // bank_card_group, withdrawals_tv, all_with_tv and show_tv are bound only for clicks, so no
    // field holds them.
    view = finder.findRequiredView(source, R.id.bank_card_group, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.withdrawals_tv, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.all_with_tv, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.show_tv, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the eight field references are cleared; the views keep listeners that still point at
   * target.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.balanceTv = null;
    target.bankImg = null;
    target.bankNameTv = null;
    target.bankTypeTv = null;
    target.priceEdt = null;
    target.sendCodeTv = null;
    target.codeEdt = null;
  }
}
