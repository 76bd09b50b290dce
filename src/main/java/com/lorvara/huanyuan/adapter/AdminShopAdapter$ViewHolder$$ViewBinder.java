/*
 * Fills the five view fields of an AdminShopAdapter row holder from an item_admin_shop row,
 * including the select checkbox, and clears them in unbind. Each required id is found and cast to
 * its field type. A missing or mismatched view makes ButterKnife throw with the quoted field name.
 */
package com.lorvara.huanyuan.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lorvara.huanyuan.R;

public class AdminShopAdapter$ViewHolder$$ViewBinder<T extends AdminShopAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_img, "field 'headImg'");
    target.headImg = finder.castView(view, R.id.head_img, "field 'headImg'");
    view = finder.findRequiredView(source, R.id.select_box, "field 'selectBox'");
    target.selectBox = finder.castView(view, R.id.select_box, "field 'selectBox'");
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.content_group, "field 'contentGroup'");
    target.contentGroup = finder.castView(view, R.id.content_group, "field 'contentGroup'");
  }

  /**
   * Nulling the fields means the holder stops pointing at the row's views.
   */
  @Override public void unbind(T target) {
    target.headImg = null;
    target.selectBox = null;
    target.titleTv = null;
    target.timeTv = null;
    target.contentGroup = null;
  }
}
