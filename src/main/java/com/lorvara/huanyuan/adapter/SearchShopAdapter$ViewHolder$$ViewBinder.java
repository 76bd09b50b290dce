/*
 * Fills the six view fields of a SearchShopAdapter row holder from the inflated row: avatar, name,
 * grade icon, score text, item grid and title area. unbind clears them again.
 */
package com.lorvara.huanyuan.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorvara.huanyuan.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SearchShopAdapter$ViewHolder$$ViewBinder<T extends SearchShopAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookups run in declaration order and each is required, so the first missing id stops binding
    // with its quoted field name. castView then narrows the view to the field's type.
    view = finder.findRequiredView(source, R.id.head_img, "field 'headImg'");
    target.headImg = finder.<CircleImageView>castView(view, R.id.head_img, "field 'headImg'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.<TextView>castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.grade_img, "field 'gradeImg'");
    target.gradeImg = finder.<ImageView>castView(view, R.id.grade_img, "field 'gradeImg'");
    view = finder.findRequiredView(source, R.id.grade_code_tv, "field 'gradeCodeTv'");
    target.gradeCodeTv = finder.<TextView>castView(view, R.id.grade_code_tv, "field 'gradeCodeTv'");
    view = finder.findRequiredView(source, R.id.mGridView, "field 'mGridView'");
    target.mGridView = finder.<GridView>castView(view, R.id.mGridView, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.title_group, "field 'titleGroup'");
    target.titleGroup = finder.<ViewGroup>castView(view, R.id.title_group, "field 'titleGroup'");
  }

  @Override
  public void unbind(T target) {
    // Clearing all six fields lets the holder outlive its row views without holding on to them.
    target.headImg = null;
    target.nameTv = null;
    target.gradeImg = null;
    target.gradeCodeTv = null;
    target.mGridView = null;
    target.titleGroup = null;
  }
}
