/*
 * Binds PublicFragment's view fields and its click handler to views in an inflated layout;
 * ButterKnife.bind(this, rootView) in the fragment's onCreateView reaches this class and passes
 * the root view as source. bind looks up thirteen views by id, casts each one to its field's
 * declared type and assigns it. It then gives four other views debounced click listeners that all
 * forward to the fragment's single onClick. unbind later clears the thirteen field references.
 */
package com.lorvara.huanyuan.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kyleduo.switchbutton.SwitchButton;
import com.lorvara.huanyuan.R;

/**
 * T is bounded by PublicFragment, so the same binder can write the fields of a subclass instance;
 * target is the object whose fields are filled.
 */
public class PublicFragment$$ViewBinder<T extends com.lorvara.huanyuan.fragment.PublicFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each view is found and cast before the next one. The
    // quoted string only names the member in the error raised when a required id is missing or a
    // cast fails, so the whole bind stops at the first bad view.
    View view;
    view = finder.findRequiredView(source, R.id.mGridView, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.mGridView, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.title_edt, "field 'titleEdt'");
    target.titleEdt = finder.castView(view, R.id.title_edt, "field 'titleEdt'");
    view = finder.findRequiredView(source, R.id.content_edt, "field 'contentEdt'");
    target.contentEdt = finder.castView(view, R.id.content_edt, "field 'contentEdt'");
    view = finder.findRequiredView(source, R.id.start_price_edt, "field 'startPriceEdt'");
    target.startPriceEdt = finder.castView(view, R.id.start_price_edt, "field 'startPriceEdt'");
    view = finder.findRequiredView(source, R.id.fixed_price_edt, "field 'fixedPriceEdt'");
    target.fixedPriceEdt = finder.castView(view, R.id.fixed_price_edt, "field 'fixedPriceEdt'");
    view = finder.findRequiredView(source, R.id.assess_price_edt, "field 'assessPriceEdt'");
    target.assessPriceEdt = finder.castView(view, R.id.assess_price_edt, "field 'assessPriceEdt'");
    view = finder.findRequiredView(source, R.id.add_price_edt, "field 'addPriceEdt'");
    target.addPriceEdt = finder.castView(view, R.id.add_price_edt, "field 'addPriceEdt'");
    view = finder.findRequiredView(source, R.id.ensure_price_edt, "field 'ensurePriceEdt'");
    target.ensurePriceEdt = finder.castView(view, R.id.ensure_price_edt, "field 'ensurePriceEdt'");
    view = finder.findRequiredView(source, R.id.start_time_tvs, "field 'startTimeTv'");
    target.startTimeTv = finder.castView(view, R.id.start_time_tvs, "field 'startTimeTv'");
    view = finder.findRequiredView(source, R.id.end_time_tvs, "field 'endTimeTv'");
    target.endTimeTv = finder.castView(view, R.id.end_time_tvs, "field 'endTimeTv'");
    view = finder.findRequiredView(source, R.id.switch_btn, "field 'switchBtn'");
    target.switchBtn = finder.castView(view, R.id.switch_btn, "field 'switchBtn'");
    view = finder.findRequiredView(source, R.id.switch_two_btn, "field 'switchTwoBtn'");
    target.switchTwoBtn = finder.castView(view, R.id.switch_two_btn, "field 'switchTwoBtn'");
    view = finder.findRequiredView(source, R.id.type_name_tv, "field 'typeNameTv'");
    target.typeNameTv = finder.castView(view, R.id.type_name_tv, "field 'typeNameTv'");
    // The four click targets are looked up but not stored in fields. Each gets its own
    // DebouncingOnClickListener, which suppresses rapid repeated clicks. All four call the same
    // target.onClick(v), which tells them apart by v.getId().
    view = finder.findRequiredView(source, R.id.send_tv, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.start_group, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.end_group, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.auction_type_group, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      }
    );
  }

  /**
   * Clears only the thirteen view fields, so the fragment stops holding the views. The four click
   * listeners set in bind stay attached to their views and still refer to target.
   */
  @Override
  public void unbind(T target) {
    target.mGridView = null;
    target.titleEdt = null;
    target.contentEdt = null;
    target.startPriceEdt = null;
    target.fixedPriceEdt = null;
    target.assessPriceEdt = null;
    target.addPriceEdt = null;
    target.ensurePriceEdt = null;
    target.startTimeTv = null;
    target.endTimeTv = null;
    target.switchBtn = null;
    target.switchTwoBtn = null;
    target.typeNameTv = null;
  }
}
