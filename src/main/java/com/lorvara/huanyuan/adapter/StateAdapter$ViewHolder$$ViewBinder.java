/*
 * Fills the view fields of a StateAdapter row holder from an inflated row and later clears them.
 * bind looks up eleven ids under the source view, casts each result to the holder field's type and
 * stores it. unbind sets the same eleven fields back to null. ButterKnife.bind in the holder's
 * constructor is the call that reaches bind, which is why the holder fields cannot be private.
 */
package com.lorvara.huanyuan.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorvara.huanyuan.R;

public class StateAdapter$ViewHolder$$ViewBinder<T extends StateAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each pair of lines finds a view by id, then casts and assigns it. The quoted description
     * only appears in the error message that ButterKnife raises when a required id is missing or
     * the view has the wrong type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Required lookup: if the row layout lacks this id, binding fails at once instead of
        // leaving the field null.
        view = finder.findRequiredView(source, R.id.state_tv, "field 'stateTv'");
        target.stateTv = finder.castView(view, R.id.state_tv, "field 'stateTv'");
        view = finder.findRequiredView(source, R.id.enter_tv, "field 'enterTv'");
        target.enterTv = finder.castView(view, R.id.enter_tv, "field 'enterTv'");
        view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
        target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
        view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
        target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
        view = finder.findRequiredView(source, R.id.price_tv, "field 'priceTv'");
        target.priceTv = finder.castView(view, R.id.price_tv, "field 'priceTv'");
        view = finder.findRequiredView(source, R.id.delay_tv, "field 'delayTv'");
        target.delayTv = finder.castView(view, R.id.delay_tv, "field 'delayTv'");
        view = finder.findRequiredView(source, R.id.content_group, "field 'contentGroup'");
        target.contentGroup = finder.castView(view, R.id.content_group, "field 'contentGroup'");
        view = finder.findRequiredView(source, R.id.call_tv, "field 'callTv'");
        target.callTv = finder.castView(view, R.id.call_tv, "field 'callTv'");
        view = finder.findRequiredView(source, R.id.company_name, "field 'companyNameTv'");
        target.companyNameTv = finder.castView(view, R.id.company_name, "field 'companyNameTv'");
        view = finder.findRequiredView(source, R.id.show_img, "field 'showImg'");
        target.showImg = finder.castView(view, R.id.show_img, "field 'showImg'");
        view = finder.findRequiredView(source, R.id.item_group, "field 'itemGroup'");
        target.itemGroup = finder.castView(view, R.id.item_group, "field 'itemGroup'");
    }

    /**
     * Drops every view reference the holder got in bind, so the holder no longer keeps the row's
     * views reachable.
     */
    @Override public void unbind(T target) {
        target.stateTv = null;
        target.enterTv = null;
        target.timeTv = null;
        target.nameTv = null;
        target.priceTv = null;
        target.delayTv = null;
        target.contentGroup = null;
        target.callTv = null;
        target.companyNameTv = null;
        target.showImg = null;
        target.itemGroup = null;
    }
}
