/*
 * Connects the register screen's views to a RegisterActivity instance. bind looks up each required
 * view in source, stores it in the matching target field, and attaches debounced click listeners.
 * All four listeners forward to target.onClick, which tells the controls apart by view id. unbind
 * clears the same seven view fields once the screen is done with them.
 */
package com.lorvara.huanyuan.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorvara.huanyuan.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when an id is absent, so every id listed
    // here must exist in the layout the activity inflates.
    view = finder.findRequiredView(source, R.id.username_edt, "field 'usernameEdt'");
    target.usernameEdt = finder.castView(view, R.id.username_edt, "field 'usernameEdt'");
    view = finder.findRequiredView(source, R.id.password_edt, "field 'passwordEdt'");
    target.passwordEdt = finder.castView(view, R.id.password_edt, "field 'passwordEdt'");
    // The captcha image is both a field and a click target: the same view reference gets the
    // listener, so a tap reaches onClick with captcha_img's id, and onClick reloads the captcha.
    view = finder.findRequiredView(source, R.id.captcha_img, "field 'captchaImg' and method 'onClick'");
    target.captchaImg = finder.castView(view, R.id.captcha_img, "field 'captchaImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.captcha_edt, "field 'captchaEdt'");
    target.captchaEdt = finder.castView(view, R.id.captcha_edt, "field 'captchaEdt'");
    view = finder.findRequiredView(source, R.id.otp_edt, "field 'otpEdt'");
    target.otpEdt = finder.castView(view, R.id.otp_edt, "field 'otpEdt'");
    view = finder.findRequiredView(source, R.id.get_code_tv, "field 'getCodeTv' and method 'onClick'");
    target.getCodeTv = finder.castView(view, R.id.get_code_tv, "field 'getCodeTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.checkbox, "field 'checkBox'");
    // register_btn and show_tv are bound only for clicks, so the activity keeps no field for them
    // and unbind has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.register_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.show_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled here; the listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.usernameEdt = null;
    target.passwordEdt = null;
    target.captchaImg = null;
    target.captchaEdt = null;
    target.otpEdt = null;
    target.getCodeTv = null;
    target.checkBox = null;
  }
}
