/*
 * Fills the five view fields of a SearchResultAdapter row holder from an inflated item layout, and
 * clears them again. ButterKnife runs bind when the holder's constructor binds to its view.
 */
package com.lorvara.huanyuan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorvara.huanyuan.R;

public class SearchResultAdapter$ViewHolder$$ViewBinder<T extends SearchResultAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout that lacks the id fails here with the quoted field name
    // before any cast is tried.
    view = finder.findRequiredView(source, R.id.head_img, "field 'headImg'");
    target.headImg = finder.castView(view, R.id.head_img, "field 'headImg'");
    view = finder.findRequiredView(source, R.id.title_name_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_name_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.tag_tv, "field 'tagTv'");
    target.tagTv = finder.castView(view, R.id.tag_tv, "field 'tagTv'");
    view = finder.findRequiredView(source, R.id.money_tv, "field 'moneyTv'");
    target.moneyTv = finder.castView(view, R.id.money_tv, "field 'moneyTv'");
    view = finder.findRequiredView(source, R.id.click_num_tv, "field 'clickNumTv'");
    target.clickNumTv = finder.castView(view, R.id.click_num_tv, "field 'clickNumTv'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field drops the holder's references to the row views.
    target.headImg = null;
    target.titleTv = null;
    target.tagTv = null;
    target.moneyTv = null;
    target.clickNumTv = null;
  }
}
