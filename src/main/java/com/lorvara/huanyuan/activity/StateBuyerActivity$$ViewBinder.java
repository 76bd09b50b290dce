/*
 * Wires the buyer order screen's views into StateBuyerActivity's fields and sends clicks on its
 * six status radio buttons to the activity's onClick. bind looks up each view by id in source,
 * casts it to the field's type and, for each button, attaches a debouncing listener. unbind clears
 * the same seven fields. bind has to run after the layout is set, so that the ids can be found.
 */
package com.lorvara.huanyuan.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorvara.huanyuan.R;

public class StateBuyerActivity$$ViewBinder<T extends com.lorvara.huanyuan.activity.StateBuyerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup; each button's listener is attached to the view just found,
    // before view is reassigned to the next id.
    View view;
    // findRequiredView fails with an error naming the field when the layout has no such id, so a
    // renamed id stops binding at startup instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.title_name_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_name_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.paying_btn, "field 'payingBtn' and method 'onClick'");
    target.payingBtn = finder.castView(view, R.id.paying_btn, "field 'payingBtn'");
    // All six listeners forward to the one onClick, which tells the buttons apart by view id; the
    // debouncing wrapper drops a repeat click that arrives before the earlier one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sending_btn, "field 'sendingBtn' and method 'onClick'");
    target.sendingBtn = finder.castView(view, R.id.sending_btn, "field 'sendingBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.getting_btn, "field 'gettingBtn' and method 'onClick'");
    target.gettingBtn = finder.castView(view, R.id.getting_btn, "field 'gettingBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.commenting_btn, "field 'commentingBtn' and method 'onClick'");
    target.commentingBtn = finder.castView(view, R.id.commenting_btn, "field 'commentingBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.all_btn, "field 'allBtn' and method 'onClick'");
    target.allBtn = finder.castView(view, R.id.all_btn, "field 'allBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.refunding_btn, "field 'refundingBtn' and method 'onClick'");
    target.refundingBtn = finder.castView(view, R.id.refunding_btn, "field 'refundingBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling each bound field drops the activity's references to its views; any use of these
    // fields after unbind will hit null.
    target.titleTv = null;
    target.payingBtn = null;
    target.sendingBtn = null;
    target.gettingBtn = null;
    target.commentingBtn = null;
    target.allBtn = null;
    target.refundingBtn = null;
  }
}
