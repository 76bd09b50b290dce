/*
 * Binds PayRuleActivity's title view by id, failing if the layout lacks it, and sets the field to
 * null on unbind.
 */
package com.lorvara.huanyuan.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorvara.huanyuan.R;

public class PayRuleActivity$$ViewBinder<T extends PayRuleActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.title_name_tv, "field 'titleTv'");
      target.titleTv = finder.castView(view, R.id.title_name_tv, "field 'titleTv'");
    }

    @Override public void unbind(T target) {
      target.titleTv = null;
    }
  }
