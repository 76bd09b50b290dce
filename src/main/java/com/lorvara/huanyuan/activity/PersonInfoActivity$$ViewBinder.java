/*
 * Binds the views of the person-info layout to PersonInfoActivity's fields and routes three views'
 * clicks to its onClick. Bind runs in one pass: for each id it finds the view in the source, casts
 * it and stores it in the matching target field. The grade image, message text and block text each
 * get a listener that forwards to target.onClick. The block text has no field, only a listener.
 * Unbind clears the eight stored fields. Bind must run before the activity touches any of them.
 */
package com.lorvara.huanyuan.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorvara.huanyuan.R;

public class PersonInfoActivity$$ViewBinder<T extends com.lorvara.huanyuan.activity.PersonInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and its message includes the
    // description string. The same local view variable is reused for every id.
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.head_img, "field 'headImg'");
    target.headImg = finder.castView(view, R.id.head_img, "field 'headImg'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.grade_img, "field 'gradeImg' and method 'onClick'");
    target.gradeImg = finder.castView(view, R.id.grade_img, "field 'gradeImg'");
    // ButterKnife's debouncing listener drops a repeat click that arrives before the main thread
    // re-enables it, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.adds_tv, "field 'addsTv'");
    target.addsTv = finder.castView(view, R.id.adds_tv, "field 'addsTv'");
    view = finder.findRequiredView(source, R.id.phone_tv, "field 'phoneTv'");
    target.phoneTv = finder.castView(view, R.id.phone_tv, "field 'phoneTv'");
    view = finder.findRequiredView(source, R.id.care_num_tv, "field 'careNumTv'");
    target.careNumTv = finder.castView(view, R.id.care_num_tv, "field 'careNumTv'");
    view = finder.findRequiredView(source, R.id.letter_tv, "field 'letterTv' and method 'onClick'");
    target.letterTv = finder.castView(view, R.id.letter_tv, "field 'letterTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view gets a click listener but no field, so unbind has nothing of it to clear.
    view = finder.findRequiredView(source, R.id.screen_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Unbind clears only fields and leaves the listeners in place; the activity's onClick switches
    // on the view id, so all three clicks reach the same method.
    target.mRecyclerView = null;
    target.headImg = null;
    target.nameTv = null;
    target.gradeImg = null;
    target.addsTv = null;
    target.phoneTv = null;
    target.careNumTv = null;
    target.letterTv = null;
  }
}
