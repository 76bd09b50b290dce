/*
 * Connects RefundDetailsActivity to its inflated layout. bind looks up twenty views by resource
 * id, casts each one to its field's type and stores it in the activity's fields. It also attaches
 * click listeners to three of those views, and each listener forwards to the activity's onClick.
 * unbind clears the same twenty fields. ButterKnife.bind in the activity's onCreate runs bind
 * after setContentView, and ButterKnife.unbind in onDestroy runs unbind, so the fields hold views
 * only between those two calls.
 */
package com.lorvara.huanyuan.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorvara.huanyuan.R;

/**
 * The bound type is T, any RefundDetailsActivity or subclass, because every write goes through
 * target's fields.
 */
public class RefundDetailsActivity$$ViewBinder<T extends com.lorvara.huanyuan.activity.RefundDetailsActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // This one local is reused for every lookup; it matters only for the three views whose
        // listener is attached right after their cast.
        View view;
        // findRequiredView throws with the quoted description, such as "field 'titleTv'", when the
        // id is not in the layout. A layout missing any of these ids therefore fails here rather
        // than with a later null dereference.
        view = finder.findRequiredView(source, R.id.title_name_tv, "field 'titleTv'");
        // castView checks the found view against the field's declared type, so changing a widget's
        // class in the layout without changing its field fails at this point.
        target.titleTv = finder.castView(view, R.id.title_name_tv, "field 'titleTv'");
        view = finder.findRequiredView(source, R.id.state_tv, "field 'stateTv'");
        target.stateTv = finder.castView(view, R.id.state_tv, "field 'stateTv'");
        view = finder.findRequiredView(source, R.id.enter_tv, "field 'enterTv'");
        target.enterTv = finder.castView(view, R.id.enter_tv, "field 'enterTv'");
        view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
        target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
        view = finder.findRequiredView(source, R.id.names_tv, "field 'namesTv'");
        target.namesTv = finder.castView(view, R.id.names_tv, "field 'namesTv'");
        view = finder.findRequiredView(source, R.id.price_tv, "field 'priceTv'");
        target.priceTv = finder.castView(view, R.id.price_tv, "field 'priceTv'");
        view = finder.findRequiredView(source, R.id.delay_tv, "field 'delayTv'");
        target.delayTv = finder.castView(view, R.id.delay_tv, "field 'delayTv'");
        // This view is stored and also made clickable, which is why its description names both the
        // field and the method.
        view = finder.findRequiredView(source, R.id.content_group, "field 'contentGroup' and method 'onClick'");
        target.contentGroup = finder.castView(view, R.id.content_group, "field 'contentGroup'");
        // DebouncingOnClickListener ignores further clicks on any debounced view until a reset it
        // posts to the main thread has run, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        // The clickable views go to the same onClick, which tells them apart by view id.
        view = finder.findRequiredView(source, R.id.call_tv, "field 'callTv' and method 'onClick'");
        target.callTv = finder.castView(view, R.id.call_tv, "field 'callTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.company_name, "field 'companyNameTv'");
        target.companyNameTv = finder.castView(view, R.id.company_name, "field 'companyNameTv'");
        view = finder.findRequiredView(source, R.id.phone_tv, "field 'phoneTv'");
        target.phoneTv = finder.castView(view, R.id.phone_tv, "field 'phoneTv'");
        view = finder.findRequiredView(source, R.id.adds_tv, "field 'addsTv'");
        target.addsTv = finder.castView(view, R.id.adds_tv, "field 'addsTv'");
        view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
        target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
        view = finder.findRequiredView(source, R.id.show_img, "field 'showImg'");
        target.showImg = finder.castView(view, R.id.show_img, "field 'showImg'");
        view = finder.findRequiredView(source, R.id.order_tv, "field 'orderTv'");
        target.orderTv = finder.castView(view, R.id.order_tv, "field 'orderTv'");
        view = finder.findRequiredView(source, R.id.shopinfo_tv, "field 'shopinfoTv'");
        target.shopinfoTv = finder.castView(view, R.id.shopinfo_tv, "field 'shopinfoTv'");
        view = finder.findRequiredView(source, R.id.adds_group, "field 'addsGroup'");
        target.addsGroup = finder.castView(view, R.id.adds_group, "field 'addsGroup'");
        view = finder.findRequiredView(source, R.id.apply_tv, "field 'applyTv'");
        target.applyTv = finder.castView(view, R.id.apply_tv, "field 'applyTv'");
        // apply_group is the third and last clickable view, matching the ids listed in the
        // activity's @OnClick.
        view = finder.findRequiredView(source, R.id.apply_group, "field 'applyGroup' and method 'onClick'");
        target.applyGroup = finder.castView(view, R.id.apply_group, "field 'applyGroup'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.create_time_tv, "field 'createTimeTv'");
        target.createTimeTv = finder.castView(view, R.id.create_time_tv, "field 'createTimeTv'");
    }

    @Override
    public void unbind(T target) {
        // Each field set in bind is nulled here in the same order; a field added to bind but not
        // here would keep its view referenced after the activity is destroyed.
        target.titleTv = null;
        target.stateTv = null;
        target.enterTv = null;
        target.timeTv = null;
        target.namesTv = null;
        target.priceTv = null;
        target.delayTv = null;
        target.contentGroup = null;
        target.callTv = null;
        target.companyNameTv = null;
        target.phoneTv = null;
        target.addsTv = null;
        target.nameTv = null;
        target.showImg = null;
        target.orderTv = null;
        target.shopinfoTv = null;
        target.addsGroup = null;
        target.applyTv = null;
        target.applyGroup = null;
        target.createTimeTv = null;
    }
}
