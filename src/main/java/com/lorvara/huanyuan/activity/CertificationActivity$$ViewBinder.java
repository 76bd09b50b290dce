/*
 * Binds CertificationActivity's title TextView and its real-name and ID-number EditTexts, and
 * routes taps on enter_tv and rule_tv to the activity's onClick. Every lookup is required, so a
 * missing id makes bind fail. unbind clears the three fields and leaves the listeners in place.
 */
package com.lorvara.huanyuan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorvara.huanyuan.R;

public class CertificationActivity$$ViewBinder<T extends CertificationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_name_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.real_name_edt, "field 'realNameEdt'");
    target.realNameEdt = finder.castView(view, R.id.real_name_edt, "field 'realNameEdt'");
    view = finder.findRequiredView(source, R.id.idcard_edt, "field 'idCardEdt'");
    target.idCardEdt = finder.castView(view, R.id.idcard_edt, "field 'idCardEdt'");
    // The two buttons get only a listener, with no field. DebouncingOnClickListener drops rapid
    // repeated taps before onClick sees them.
    view = finder.findRequiredView(source, R.id.enter_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rule_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the view fields only. The click listeners stay attached.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.realNameEdt = null;
    target.idCardEdt = null;
  }
}
