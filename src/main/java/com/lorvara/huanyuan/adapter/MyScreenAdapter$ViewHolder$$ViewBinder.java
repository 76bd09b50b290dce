/*
 * Binds the five view fields of MyScreenAdapter.ViewHolder to the row's children with the matching
 * ids, and releases them again. bind finds and casts each view in turn. unbind nulls the same five
 * fields, so both must track the holder's @Bind annotations.
 */
package com.lorvara.huanyuan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorvara.huanyuan.R;

public class MyScreenAdapter$ViewHolder$$ViewBinder<T extends MyScreenAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id makes findRequiredView fail with the given field description, so item_screen must
   * define all five ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_img, "field 'headImg'");
    target.headImg = finder.castView(view, R.id.head_img, "field 'headImg'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.grade_code_tv, "field 'gradeCodeTv'");
    target.gradeCodeTv = finder.castView(view, R.id.grade_code_tv, "field 'gradeCodeTv'");
    view = finder.findRequiredView(source, R.id.care_tv, "field 'careTv'");
    target.careTv = finder.castView(view, R.id.care_tv, "field 'careTv'");
    view = finder.findRequiredView(source, R.id.grade_img, "field 'gradeImg'");
    target.gradeImg = finder.castView(view, R.id.grade_img, "field 'gradeImg'");
  }

  @Override public void unbind(T target) {
    target.headImg = null;
    target.nameTv = null;
    target.gradeCodeTv = null;
    target.careTv = null;
    target.gradeImg = null;
  }
}
