/*
 * Binds the five views of a follow-list row into the holder's fields and releases them. bind finds
 * each required view by id, casts it to the field type and assigns it; unbind nulls those same
 * fields so the holder drops its view references.
 */
package com.lorvara.huanyuan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorvara.huanyuan.R;

public class CareAdapter$ViewHolder$$ViewBinder<T extends CareAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field description if the id is missing from the row
    // layout, so all five ids must be present in the inflated item layout.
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

  @Override
  public void unbind(T target) {
    // The fields cleared here match those assigned in bind one for one.
    target.headImg = null;
    target.nameTv = null;
    target.gradeCodeTv = null;
    target.careTv = null;
    target.gradeImg = null;
  }
}
