/*
 * Binds the four views of an AgreementAdapter row: the icon, the text, the divider line and the
 * state label. Each id must exist in the row and match its field's type, or ButterKnife throws
 * naming the quoted field; unbind nulls all four.
 */
package com.lorvara.huanyuan.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lorvara.huanyuan.R;

public class AgreementAdapter$ViewHolder$$ViewBinder<T extends AgreementAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mark_img, "field 'markImg'");
    target.markImg = finder.castView(view, R.id.mark_img, "field 'markImg'");
    view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.content_tv, "field 'contentTv'");
    view = finder.findRequiredView(source, R.id.line_img, "field 'lineImg'");
    target.lineImg = finder.castView(view, R.id.line_img, "field 'lineImg'");
    view = finder.findRequiredView(source, R.id.state_tv, "field 'stateTv'");
    target.stateTv = finder.castView(view, R.id.state_tv, "field 'stateTv'");
  }

  @Override public void unbind(T target) {
    target.markImg = null;
    target.contentTv = null;
    target.lineImg = null;
    target.stateTv = null;
  }
}
