/*
 * Looks up each bound view of an InspectPhoneActivity in the given source, casts it into the
 * matching target field, and forwards clicks on three of these views to the activity's onClick.
 * bind must run before the activity touches any of these fields, and unbind clears them again. The
 * activity's ButterKnife.bind and ButterKnife.unbind calls drive both methods.
 */
package com.lorvara.huanyuan.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorvara.huanyuan.R;

public class InspectPhoneActivity$$ViewBinder<T extends com.lorvara.huanyuan.activity.InspectPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so each of these
    // views must exist in the layout set before binding.
    view = finder.findRequiredView(source, R.id.title_name_tv, "field 'titleNameTv'");
    target.titleNameTv = finder.castView(view, R.id.title_name_tv, "field 'titleNameTv'");
    view = finder.findRequiredView(source, R.id.username_edt, "field 'usernameEdt'");
    target.usernameEdt = finder.castView(view, R.id.username_edt, "field 'usernameEdt'");
    view = finder.findRequiredView(source, R.id.code_edt, "field 'codeEdt'");
    target.codeEdt = finder.castView(view, R.id.code_edt, "field 'codeEdt'");
    // The view found once serves both the field and the click listener below.
    view = finder.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onClick'");
    target.nextBtn = finder.castView(view, R.id.next_btn, "field 'nextBtn'");
    // The debouncing listener drops a second click that arrives before its posted reset runs, so a
    // quick double tap on next_btn reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.get_code_tv, "field 'getCodeTv' and method 'onClick'");
    target.getCodeTv = finder.castView(view, R.id.get_code_tv, "field 'getCodeTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.password_edt, "field 'passwordEdt'");
    target.passwordEdt = finder.castView(view, R.id.password_edt, "field 'passwordEdt'");
    view = finder.findRequiredView(source, R.id.phone_group, "field 'phoneGroup'");
    target.phoneGroup = finder.castView(view, R.id.phone_group, "field 'phoneGroup'");
    view = finder.findRequiredView(source, R.id.clear_img, "field 'clearImg' and method 'onClick'");
    target.clearImg = finder.castView(view, R.id.clear_img, "field 'clearImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the eight fields are nulled; the click listeners attached in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.titleNameTv = null;
    target.usernameEdt = null;
    target.codeEdt = null;
    target.nextBtn = null;
    target.getCodeTv = null;
    target.passwordEdt = null;
    target.phoneGroup = null;
    target.clearImg = null;
  }
}
