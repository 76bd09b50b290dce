/*
 * Attaches the show_img view of a horizontal result cell to
 * SearchHorizontalAdapter.ViewHolder.showImg and clears the field on unbind. The binding raises
 * the field description as an error if the id is absent.
 */
package com.lorvara.huanyuan.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lorvara.huanyuan.R;

public class SearchHorizontalAdapter$ViewHolder$$ViewBinder<T extends SearchHorizontalAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.show_img, "field 'showImg'");
        target.showImg = finder.castView(view, R.id.show_img, "field 'showImg'");
    }

    @Override
    public void unbind(T target) {
        target.showImg = null;
    }
}
