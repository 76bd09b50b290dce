/*
 * Binds the signature edit text and title text of PersonalityActivity and sends save-button clicks
 * to its onClick. The save button gets only a listener and no field. Unbind clears the two stored
 * fields.
 */
package com.lorvara.huanyuan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorvara.huanyuan.R;

public class PersonalityActivity$$ViewBinder<T extends com.lorvara.huanyuan.activity.PersonalityActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.personality_edt, "field 'personalityEdt'");
    target.personalityEdt = finder.castView(view, R.id.personality_edt, "field 'personalityEdt'");
    view = finder.findRequiredView(source, R.id.title_name_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_name_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.save_tv, "method 'onClick'");
    // The debouncing listener ignores a repeat tap that comes before the main thread re-enables
    // clicks, so a double tap sends one save request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.personalityEdt = null;
    target.titleTv = null;
  }
}
