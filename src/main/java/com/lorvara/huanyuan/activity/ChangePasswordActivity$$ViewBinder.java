/*
 * Wires the change-password screen's views to its fields for ButterKnife. bind looks up each view
 * by id in the source, casts it to the field's type and stores it on the target. It also attaches
 * debounced click listeners to the reset link and the save button, and both forward to the
 * target's onClick. unbind clears the five stored view fields.
 */
package com.lorvara.huanyuan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorvara.huanyuan.R;

public class ChangePasswordActivity$$ViewBinder<T extends ChangePasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so every id looked
    // up here must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.title_name_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_name_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.old_pswd_edt, "field 'oldEdt'");
    target.oldEdt = finder.castView(view, R.id.old_pswd_edt, "field 'oldEdt'");
    view = finder.findRequiredView(source, R.id.new_pswd_edt, "field 'newEdt'");
    target.newEdt = finder.castView(view, R.id.new_pswd_edt, "field 'newEdt'");
    view = finder.findRequiredView(source, R.id.confirm_edt, "field 'confirmEdt'");
    target.confirmEdt = finder.castView(view, R.id.confirm_edt, "field 'confirmEdt'");
    view = finder.findRequiredView(source, R.id.reset_pswd_tv, "field 'resetPswdTv' and method 'onClick'");
    target.resetPswdTv = finder.castView(view, R.id.reset_pswd_tv, "field 'resetPswdTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The save button gets a listener but no field, so unbind has nothing of it to clear.
    view = finder.findRequiredView(source, R.id.save_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.titleTv = null;
    target.oldEdt = null;
    target.newEdt = null;
    target.confirmEdt = null;
    target.resetPswdTv = null;
  }
}
