/*
 * Connects SetShopDataActivity's views and the save click for Butter Knife. bind finds the title
 * and the two edit fields by id and stores them on the target, and the save view gets a debounced
 * listener that forwards to target.onClick. unbind clears the three view fields. findRequiredView
 * throws, with the given description, when the id is missing from the layout.
 */
package com.lorvara.huanyuan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorvara.huanyuan.R;

public class SetShopDataActivity$$ViewBinder<T extends SetShopDataActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_name_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.shopname_edt, "field 'shopnameEdt'");
    target.shopnameEdt = finder.castView(view, R.id.shopname_edt, "field 'shopnameEdt'");
    view = finder.findRequiredView(source, R.id.comment_edt, "field 'commentEdt'");
    target.commentEdt = finder.castView(view, R.id.comment_edt, "field 'commentEdt'");
    // The save view is only given a listener and is not kept in a field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.save_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The click listener on the save view stays attached; only the field references are dropped.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.shopnameEdt = null;
    target.commentEdt = null;
  }
}
