/*
 * Wires AddBankCardActivity's bank card form. bind finds each view by id in source and casts it
 * into the target field of the same name. It routes clicks from the bank-type view, the
 * code-request view and the enter view to target.onClick through debouncing listeners. unbind
 * nulls the seven fields; the enter view has no field, so it is left out.
 */
package com.lorvara.huanyuan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorvara.huanyuan.R;

public class AddBankCardActivity$$ViewBinder<T extends com.lorvara.huanyuan.activity.AddBankCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_name_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.name_edt, "field 'nameEdt'");
    target.nameEdt = finder.castView(view, R.id.name_edt, "field 'nameEdt'");
    view = finder.findRequiredView(source, R.id.card_no_edt, "field 'cardNoEdt'");
    target.cardNoEdt = finder.castView(view, R.id.card_no_edt, "field 'cardNoEdt'");
    // The bank-type view is both a field and a click source; its click opens the bank chooser in
    // onClick.
    view = finder.findRequiredView(source, R.id.card_type_tv, "field 'cardTypeTv' and method 'onClick'");
    target.cardTypeTv = finder.castView(view, R.id.card_type_tv, "field 'cardTypeTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.phone_edt, "field 'phoneEdt'");
    target.phoneEdt = finder.castView(view, R.id.phone_edt, "field 'phoneEdt'");
    view = finder.findRequiredView(source, R.id.code_edt, "field 'codeEdt'");
    target.codeEdt = finder.castView(view, R.id.code_edt, "field 'codeEdt'");
    // The code-request view is kept as a field as well, because the activity hands it to its
    // countdown after a code is sent.
    view = finder.findRequiredView(source, R.id.get_code_tv, "field 'getCodeTv' and method 'onClick'");
    target.getCodeTv = finder.castView(view, R.id.get_code_tv, "field 'getCodeTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only the click is bound for the enter view, which starts validation and the bind request.
    view = finder.findRequiredView(source, R.id.enter_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.titleTv = null;
    target.nameEdt = null;
    target.cardNoEdt = null;
    target.cardTypeTv = null;
    target.phoneEdt = null;
    target.codeEdt = null;
    target.getCodeTv = null;
  }
}
