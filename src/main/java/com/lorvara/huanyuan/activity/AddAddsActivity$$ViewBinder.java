/*
 * Connects the address form's views to AddAddsActivity. bind looks up each view by id in source,
 * casts it into the matching target field, and routes clicks on the city and save views to
 * target.onClick through debouncing listeners. unbind clears only the fields, so it pairs with an
 * earlier bind on the same target.
 */
package com.lorvara.huanyuan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorvara.huanyuan.R;

public class AddAddsActivity$$ViewBinder<T extends com.lorvara.huanyuan.activity.AddAddsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_name_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.name_edt, "field 'nameEdt'");
    target.nameEdt = finder.castView(view, R.id.name_edt, "field 'nameEdt'");
    view = finder.findRequiredView(source, R.id.phone_edt, "field 'phoneEdt'");
    target.phoneEdt = finder.castView(view, R.id.phone_edt, "field 'phoneEdt'");
    // The city view is both stored in a field and made clickable, and the description text reports
    // both uses if the view is missing.
    view = finder.findRequiredView(source, R.id.choice_city_tv, "field 'cityTv' and method 'onClick'");
    target.cityTv = finder.castView(view, R.id.choice_city_tv, "field 'cityTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.details_adds_edt, "field 'detailsAddsEdt'");
    target.detailsAddsEdt = finder.castView(view, R.id.details_adds_edt, "field 'detailsAddsEdt'");
    // The save view is looked up only to receive clicks; it has no field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.save_tv, "method 'onClick'");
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
    target.phoneEdt = null;
    target.cityTv = null;
    target.detailsAddsEdt = null;
  }
}
