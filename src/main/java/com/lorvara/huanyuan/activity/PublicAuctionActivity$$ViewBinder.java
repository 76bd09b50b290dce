/*
 * Wires the edit-auction screen's layout views into the matching fields of a PublicAuctionActivity
 * and sends four views' clicks to that activity's onClick. `bind` runs once per screen, looking up
 * each id in the given source and casting it to the field's type. `unbind` clears those fields
 * afterwards.
 */
package com.lorvara.huanyuan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kyleduo.switchbutton.SwitchButton;
import com.lorvara.huanyuan.R;

/**
 * The type parameter accepts PublicAuctionActivity or any subclass, so the fields it assigns must
 * stay visible to this package.
 */
public class PublicAuctionActivity$$ViewBinder<T extends PublicAuctionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView fails with the quoted description when the id is absent from
    // the layout, so a renamed or removed view breaks binding at screen start rather than later.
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
    // The start-time text view is both stored in a field and made clickable, so one lookup serves
    // both purposes; the description string names both uses for the error message.
    view = finder.findRequiredView(source, R.id.start_time_tvs, "field 'startTimeTv' and method 'onClick'");
    target.startTimeTv = finder.castView(view, R.id.start_time_tvs, "field 'startTimeTv'");
    // The debouncing listener ignores further clicks until ButterKnife re-enables clicking after
    // the current one is handled, so a double tap cannot open the date picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.end_time_tvs, "field 'endTimeTv' and method 'onClick'");
    target.endTimeTv = finder.castView(view, R.id.end_time_tvs, "field 'endTimeTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.switch_btn, "field 'switchBtn'");
    target.switchBtn = finder.castView(view, R.id.switch_btn, "field 'switchBtn'");
    view = finder.findRequiredView(source, R.id.type_name_tv, "field 'typeNameTv'");
    target.typeNameTv = finder.castView(view, R.id.type_name_tv, "field 'typeNameTv'");
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
    target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
    view = finder.findRequiredView(source, R.id.switch_two_btn, "field 'switchTwoBtn'");
    target.switchTwoBtn = finder.castView(view, R.id.switch_two_btn, "field 'switchTwoBtn'");
    // The send button and the type group have no field in the activity; they are looked up only to
    // attach the click forwarding.
    view = finder.findRequiredView(source, R.id.send_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.auction_type_group, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay on the views, which still point at the
    // target until the views themselves are released.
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
    target.typeNameTv = null;
    target.backImg = null;
    target.switchTwoBtn = null;
  }
}
