/*
 * Connects ResetPasswordActivity's title, password and confirm views to its fields and sends a
 * debounced click on enter_tv to target.onClick; unbind clears those three fields.
 */
package com.lorvara.huanyuan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorvara.huanyuan.R;

public class ResetPasswordActivity$$ViewBinder<T extends ResetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when an id is missing, so the layout must
    // contain title_name_tv, password_edt, confirm_edt and enter_tv.
    view = finder.findRequiredView(source, R.id.title_name_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_name_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.password_edt, "field 'passwordEdt'");
    target.passwordEdt = finder.castView(view, R.id.password_edt, "field 'passwordEdt'");
    view = finder.findRequiredView(source, R.id.confirm_edt, "field 'confirmEdt'");
    target.confirmEdt = finder.castView(view, R.id.confirm_edt, "field 'confirmEdt'");
    // enter_tv is bound only for its click, so no field holds it and unbind leaves it alone.
    view = finder.findRequiredView(source, R.id.enter_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.titleTv = null;
    target.passwordEdt = null;
    target.confirmEdt = null;
  }
}
