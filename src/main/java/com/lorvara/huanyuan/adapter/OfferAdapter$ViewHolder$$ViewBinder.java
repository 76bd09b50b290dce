/*
 * Wires the five views of an offer row to the matching OfferAdapter.ViewHolder fields and releases
 * them again. bind runs when the holder calls ButterKnife.bind, and unbind clears the same fields.
 */
package com.lorvara.huanyuan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorvara.huanyuan.R;

public class OfferAdapter$ViewHolder$$ViewBinder<T extends OfferAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given field description if the id is missing from the
        // row, and castView converts the view to the field's declared type. Each pair below
        // repeats this for one field.
        view = finder.findRequiredView(source, R.id.username_tv, "field 'usernameTv'");
        target.usernameTv = finder.castView(view, R.id.username_tv, "field 'usernameTv'");
        view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
        target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
        view = finder.findRequiredView(source, R.id.price_tv, "field 'priceTv'");
        target.priceTv = finder.castView(view, R.id.price_tv, "field 'priceTv'");
        view = finder.findRequiredView(source, R.id.head_img, "field 'headImg'");
        target.headImg = finder.castView(view, R.id.head_img, "field 'headImg'");
        view = finder.findRequiredView(source, R.id.tag_img, "field 'tagImg'");
        target.tagImg = finder.castView(view, R.id.tag_img, "field 'tagImg'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field lets the holder drop its row views.
        target.usernameTv = null;
        target.timeTv = null;
        target.priceTv = null;
        target.headImg = null;
        target.tagImg = null;
    }
}
