/*
 * Binds the views of an EnterSendActivity to its fields with ButterKnife and routes four taps to
 * its onClick. bind finds each required id, casts the view to the field's declared type and stores
 * it, so a missing id or a wrong view type fails during binding rather than later. Tap targets get
 * a debouncing listener that passes the tapped view to target.onClick. unbind clears the ten
 * stored fields.
 */
package com.lorvara.huanyuan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorvara.huanyuan.R;

public class EnterSendActivity$$ViewBinder<T extends EnterSendActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The layout id title_name_tv is stored in the field titleTv; the id and the field name
    // differ.
    view = finder.findRequiredView(source, R.id.title_name_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_name_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.show_img, "field 'showImg'");
    target.showImg = finder.castView(view, R.id.show_img, "field 'showImg'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.payer_name_tv, "field 'payerNameTv'");
    target.payerNameTv = finder.castView(view, R.id.payer_name_tv, "field 'payerNameTv'");
    view = finder.findRequiredView(source, R.id.phone_tv, "field 'phoneTv'");
    target.phoneTv = finder.castView(view, R.id.phone_tv, "field 'phoneTv'");
    // addsTv is both a field and a click target; the same view reference gets the listener.
    view = finder.findRequiredView(source, R.id.adds_tv, "field 'addsTv' and method 'onClick'");
    target.addsTv = finder.castView(view, R.id.adds_tv, "field 'addsTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // castView needs scan_code_edt to be an EditText in the layout, matching the codeEdt field.
    view = finder.findRequiredView(source, R.id.scan_code_edt, "field 'codeEdt'");
    target.codeEdt = finder.castView(view, R.id.scan_code_edt, "field 'codeEdt'");
    view = finder.findRequiredView(source, R.id.company_tv, "field 'companyTv'");
    target.companyTv = finder.castView(view, R.id.company_tv, "field 'companyTv'");
    view = finder.findRequiredView(source, R.id.tishi_tv, "field 'tishiTv'");
    target.tishiTv = finder.castView(view, R.id.tishi_tv, "field 'tishiTv'");
    // scan_code_img, enter_send_tv and choice_company_group are used only as tap targets and have
    // no fields.
    view = finder.findRequiredView(source, R.id.scan_code_img, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.enter_send_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.choice_company_group, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.showImg = null;
    target.nameTv = null;
    target.timeTv = null;
    target.payerNameTv = null;
    target.phoneTv = null;
    target.addsTv = null;
    target.codeEdt = null;
    target.companyTv = null;
    target.tishiTv = null;
  }
}
