/*
 * Binds the single show_img view of a photo cell to PhotoAdapter.ViewHolder.showImg and nulls it
 * on unbind. The binding fails with the field description if the id is missing.
 */
package com.lorvara.huanyuan.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lorvara.huanyuan.R;

public class PhotoAdapter$ViewHolder$$ViewBinder<T extends PhotoAdapter.ViewHolder>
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
