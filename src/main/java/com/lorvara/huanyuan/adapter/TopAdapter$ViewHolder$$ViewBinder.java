package com.lorvara.huanyuan.adapter;

import android.view.View;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.lorvara.huanyuan.R;

/**
 * Binds topNameBtn to the top_name_btn view. A missing id fails at bind time, naming the field.
 */
public class TopAdapter$ViewHolder$$ViewBinder<T extends TopAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_name_btn, "field 'topNameBtn'");
    target.topNameBtn = finder.<RadioButton>castView(view, R.id.top_name_btn, "field 'topNameBtn'");
  }

  /**
   * Clears the field so the holder drops the button.
   */
  @Override
  public void unbind(T target) {
    target.topNameBtn = null;
  }
}
