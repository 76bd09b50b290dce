/*
 * Wires MyPayActivity's views once its layout exists. bind looks up each required view by id and
 * casts it into the matching field of the target. It also attaches debounced click listeners to
 * the address row and the confirm button, and both forward to the same target.onClick, which tells
 * them apart by view id. unbind clears the seven view fields but leaves the listeners on the
 * views.
 */
package com.lorvara.huanyuan.activity;

import android.view.View;
import android.widget.Gallery;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorvara.huanyuan.R;

public class MyPayActivity$$ViewBinder<T extends MyPayActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      // findRequiredView fails with the quoted description when the id is missing from the
      // inflated layout, so every id bound here must exist in activity_pay.
      view = finder.findRequiredView(source, R.id.title_name_tv, "field 'titleTv'");
      target.titleTv = finder.castView(view, R.id.title_name_tv, "field 'titleTv'");
      view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
      target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
      view = finder.findRequiredView(source, R.id.adds_tv, "field 'addsTv'");
      target.addsTv = finder.castView(view, R.id.adds_tv, "field 'addsTv'");
      view = finder.findRequiredView(source, R.id.pay_money_tv, "field 'moneyTv'");
      target.moneyTv = finder.castView(view, R.id.pay_money_tv, "field 'moneyTv'");
      view = finder.findRequiredView(source, R.id.phone_tv, "field 'phoneTv'");
      target.phoneTv = finder.castView(view, R.id.phone_tv, "field 'phoneTv'");
      view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
      target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
      view = finder.findRequiredView(source, R.id.mGallery, "field 'mGallery'");
      target.mGallery = finder.castView(view, R.id.mGallery, "field 'mGallery'");
      view = finder.findRequiredView(source, R.id.add_adds_group, "method 'onClick'");
      // The debouncing wrapper ignores a second tap that arrives before the first has been
      // handled, so a quick double press starts one action rather than two.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.enter_pay_btn, "method 'onClick'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    /**
     * Only the fields are cleared; the views and their click listeners are left as they are.
     */
    @Override public void unbind(T target) {
      target.titleTv = null;
      target.nameTv = null;
      target.addsTv = null;
      target.moneyTv = null;
      target.phoneTv = null;
      target.timeTv = null;
      target.mGallery = null;
    }
  }
