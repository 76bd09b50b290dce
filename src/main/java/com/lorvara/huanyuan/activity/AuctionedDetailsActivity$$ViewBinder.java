/*
 * Connects the detail screen's layout to its activity. bind looks up each view by resource id in
 * the given source and casts it to the type of the matching activity field, then stores it. For
 * the clickable ids it also attaches a listener that forwards to the activity's single onClick
 * handler. unbind clears the same fields again. ButterKnife.bind(this) in the activity's onCreate
 * is what drives this class, so binding has to happen after setContentView has inflated the layout
 * that holds these ids.
 */
package com.lorvara.huanyuan.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lorvara.huanyuan.R;

public class AuctionedDetailsActivity$$ViewBinder<T extends com.lorvara.huanyuan.activity.AuctionedDetailsActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Steps run in the listed order and stop at the first failure. findRequiredView and castView
     * throw when an id is absent or its view has another type, so fields assigned before that
     * point stay set while later ones stay null. The final target parameter is what lets every
     * anonymous listener below capture it. source is the object searched for views; the activity
     * passes itself.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup and holds only the view most recently found. That
        // is why each listener has to be attached right after its own lookup and before the next
        // assignment replaces the reference.
        View view;
        // The text argument only names the binding in the exception raised when the view is
        // missing. It has no other effect.
        view = finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
        // castView checks the found view against the declared type of backImg, an ImageView. If
        // the layout holds a different widget under this id, it raises an error with the same kind
        // of description.
        target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
        view = finder.findRequiredView(source, R.id.title_group, "field 'titleGroup'");
        target.titleGroup = finder.castView(view, R.id.title_group, "field 'titleGroup'");
        view = finder.findRequiredView(source, R.id.title_name_tv, "field 'titleNameTv'");
        target.titleNameTv = finder.castView(view, R.id.title_name_tv, "field 'titleNameTv'");
        view = finder.findRequiredView(source, R.id.show_time_tv, "field 'showTimeTv'");
        target.showTimeTv = finder.castView(view, R.id.show_time_tv, "field 'showTimeTv'");
        view = finder.findRequiredView(source, R.id.mGridView, "field 'mGridView'");
        target.mGridView = finder.castView(view, R.id.mGridView, "field 'mGridView'");
        // mScrollView is declared as CustomScrollView in the activity, so the cast here expects
        // that class rather than a plain scroll view.
        view = finder.findRequiredView(source, R.id.mScrollView, "field 'mScrollView'");
        target.mScrollView = finder.castView(view, R.id.mScrollView, "field 'mScrollView'");
        view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.more_gridview, "field 'moreGridView'");
        target.moreGridView = finder.castView(view, R.id.more_gridview, "field 'moreGridView'");
        // Ids marked with both a field and a method get two steps: the cast into the field, then a
        // click listener on the very same view object.
        view = finder.findRequiredView(source, R.id.agreement_btn, "field 'agreementBtn' and method 'onClick'");
        target.agreementBtn = finder.castView(view, R.id.agreement_btn, "field 'agreementBtn'");
        // ButterKnife's debouncing listener shares one enabled flag among all its instances. After
        // a click it ignores further clicks on any of these views until a reset posted to the main
        // thread runs. Two taps in the same frame therefore reach onClick only once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                // Every listener forwards the clicked view itself, so the activity tells the
                // sources apart only by v.getId(). A new clickable id needs its listener here, its
                // id in the @OnClick list and a case in the activity's switch.
                target.onClick(p0);
            }
        });
        // priceEdt is the one field here declared as an EditText, so the cast checks for that
        // class.
        view = finder.findRequiredView(source, R.id.price_edt, "field 'priceEdt'");
        target.priceEdt = finder.castView(view, R.id.price_edt, "field 'priceEdt'");
        view = finder.findRequiredView(source, R.id.top_show_img, "field 'topShowImg'");
        target.topShowImg = finder.castView(view, R.id.top_show_img, "field 'topShowImg'");
        // careTv, likeNumTv and the other mixed bindings below follow the same two steps as
        // agreementBtn: cast into the field, then attach a forwarding listener.
        view = finder.findRequiredView(source, R.id.care_tv, "field 'careTv' and method 'onClick'");
        target.careTv = finder.castView(view, R.id.care_tv, "field 'careTv'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.like_num_tv, "field 'likeNumTv' and method 'onClick'");
        target.likeNumTv = finder.castView(view, R.id.like_num_tv, "field 'likeNumTv'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.content_title_name_tv, "field 'contentNameTv'");
        target.contentNameTv = finder.castView(view, R.id.content_title_name_tv, "field 'contentNameTv'");
        view = finder.findRequiredView(source, R.id.start_price_tv, "field 'startPriceTv'");
        target.startPriceTv = finder.castView(view, R.id.start_price_tv, "field 'startPriceTv'");
        view = finder.findRequiredView(source, R.id.add_price_tv, "field 'addPriceTv'");
        target.addPriceTv = finder.castView(view, R.id.add_price_tv, "field 'addPriceTv'");
        view = finder.findRequiredView(source, R.id.ensure_price_tv, "field 'ensurePriceTv'");
        target.ensurePriceTv = finder.castView(view, R.id.ensure_price_tv, "field 'ensurePriceTv'");
        view = finder.findRequiredView(source, R.id.assess_price_tv, "field 'assessPriceTv'");
        target.assessPriceTv = finder.castView(view, R.id.assess_price_tv, "field 'assessPriceTv'");
        view = finder.findRequiredView(source, R.id.fixed_price_tv, "field 'fixedPriceTv'");
        target.fixedPriceTv = finder.castView(view, R.id.fixed_price_tv, "field 'fixedPriceTv'");
        view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
        target.contentTv = finder.castView(view, R.id.content_tv, "field 'contentTv'");
        view = finder.findRequiredView(source, R.id.now_price_tv, "field 'nowPriceTv'");
        target.nowPriceTv = finder.castView(view, R.id.now_price_tv, "field 'nowPriceTv'");
        view = finder.findRequiredView(source, R.id.tag_tv, "field 'tagTv'");
        target.tagTv = finder.castView(view, R.id.tag_tv, "field 'tagTv'");
        // collectImg and drawCollectImg each get their own listener. The activity runs the same
        // body for both ids, so either icon toggles the one favourite state.
        view = finder.findRequiredView(source, R.id.collect_img, "field 'collectImg' and method 'onClick'");
        target.collectImg = finder.castView(view, R.id.collect_img, "field 'collectImg'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.draw_collect_img, "field 'drawCollectImg' and method 'onClick'");
        target.drawCollectImg = finder.castView(view, R.id.draw_collect_img, "field 'drawCollectImg'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.top_group, "field 'topGroup'");
        target.topGroup = finder.castView(view, R.id.top_group, "field 'topGroup'");
        // fixedGroup and assessGroup are the rows that setData hides when the matching amount is
        // the text 0.00.
        view = finder.findRequiredView(source, R.id.fixed_price_group, "field 'fixedGroup'");
        target.fixedGroup = finder.castView(view, R.id.fixed_price_group, "field 'fixedGroup'");
        view = finder.findRequiredView(source, R.id.assess_price_group, "field 'assessGroup'");
        target.assessGroup = finder.castView(view, R.id.assess_price_group, "field 'assessGroup'");
        view = finder.findRequiredView(source, R.id.more_title_tv, "field 'moreTitleTv'");
        target.moreTitleTv = finder.castView(view, R.id.more_title_tv, "field 'moreTitleTv'");
        view = finder.findRequiredView(source, R.id.shopname_tv, "field 'shopNameTv'");
        target.shopNameTv = finder.castView(view, R.id.shopname_tv, "field 'shopNameTv'");
        view = finder.findRequiredView(source, R.id.click_num_tv, "field 'clickNumTv'");
        target.clickNumTv = finder.castView(view, R.id.click_num_tv, "field 'clickNumTv'");
        view = finder.findRequiredView(source, R.id.head_img, "field 'headImg'");
        target.headImg = finder.castView(view, R.id.head_img, "field 'headImg'");
        view = finder.findRequiredView(source, R.id.tis_tv, "field 'tisTv'");
        target.tisTv = finder.castView(view, R.id.tis_tv, "field 'tisTv'");
        view = finder.findRequiredView(source, R.id.bottom_group, "field 'bottomGroup'");
        target.bottomGroup = finder.castView(view, R.id.bottom_group, "field 'bottomGroup'");
        // showBottomGroup is kept as a field so setData can hide it, and it is also clickable.
        // Both uses act on the same view.
        view = finder.findRequiredView(source, R.id.show_bottom_group, "field 'showBottomGroup' and method 'onClick'");
        target.showBottomGroup = finder.castView(view, R.id.show_bottom_group, "field 'showBottomGroup'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.grade_img, "field 'gradeImg' and method 'onClick'");
        target.gradeImg = finder.castView(view, R.id.grade_img, "field 'gradeImg'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        // The id container backs the field refreshLayout, so the id and the field name differ
        // here. Renaming either one must keep this pairing intact.
        view = finder.findRequiredView(source, R.id.container, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.container, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.private_letter_tv, "field 'letterTv' and method 'onClick'");
        target.letterTv = finder.castView(view, R.id.private_letter_tv, "field 'letterTv'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.express_tv, "field 'expressTv' and method 'onClick'");
        target.expressTv = finder.castView(view, R.id.express_tv, "field 'expressTv'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.fidelity_tv, "field 'fidelityTv' and method 'onClick'");
        target.fidelityTv = finder.castView(view, R.id.fidelity_tv, "field 'fidelityTv'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.star_img, "field 'starImg' and method 'onClick'");
        target.starImg = finder.castView(view, R.id.star_img, "field 'starImg'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.show_img_group, "field 'showImgGroup'");
        target.showImgGroup = finder.castView(view, R.id.show_img_group, "field 'showImgGroup'");
        // mDrawerLayout is the view the activity opens and closes on its END edge in response to
        // several of the clicks bound in this method.
        view = finder.findRequiredView(source, R.id.mDrawerLayout, "field 'mDrawerLayout'");
        target.mDrawerLayout = finder.castView(view, R.id.mDrawerLayout, "field 'mDrawerLayout'");
        // show_price_edt is cast to the field's declared TextView type. An EditText in the layout
        // would still pass, because EditText extends TextView.
        view = finder.findRequiredView(source, R.id.show_price_edt, "field 'showPriceEdt'");
        target.showPriceEdt = finder.castView(view, R.id.show_price_edt, "field 'showPriceEdt'");
        view = finder.findRequiredView(source, R.id.win_head_img, "field 'winHeadImg'");
        target.winHeadImg = finder.castView(view, R.id.win_head_img, "field 'winHeadImg'");
        view = finder.findRequiredView(source, R.id.win_name_tv, "field 'winNameTv'");
        target.winNameTv = finder.castView(view, R.id.win_name_tv, "field 'winNameTv'");
        // The fields that start with an underscore are separate views from nowPriceTv, addPriceTv
        // and fixedPriceTv. The activity fills the now and add pairs with the same formatted
        // values, but fills _fixedPriceTv on its own rule.
        view = finder.findRequiredView(source, R.id._now_price_tv, "field '_nowPriceTv'");
        target._nowPriceTv = finder.castView(view, R.id._now_price_tv, "field '_nowPriceTv'");
        view = finder.findRequiredView(source, R.id._add_price_tv, "field '_addPriceTv'");
        target._addPriceTv = finder.castView(view, R.id._add_price_tv, "field '_addPriceTv'");
        view = finder.findRequiredView(source, R.id._fixed_price_tv, "field '_fixedPriceTv'");
        target._fixedPriceTv = finder.castView(view, R.id._fixed_price_tv, "field '_fixedPriceTv'");
        view = finder.findRequiredView(source, R.id.draw_title_name_tv, "field 'drawTitleNameTv'");
        target.drawTitleNameTv = finder.castView(view, R.id.draw_title_name_tv, "field 'drawTitleNameTv'");
        view = finder.findRequiredView(source, R.id.win_tishi_tv, "field 'winTishiTv'");
        target.winTishiTv = finder.castView(view, R.id.win_tishi_tv, "field 'winTishiTv'");
        view = finder.findRequiredView(source, R.id.fans_tv, "field 'fansTv'");
        target.fansTv = finder.castView(view, R.id.fans_tv, "field 'fansTv'");
        // The last five ids have no field: each view is fetched only so a listener can be
        // attached, which is why unbind has nothing to clear for them. The lookup is still
        // required, so a missing id throws here as well.
        view = finder.findRequiredView(source, R.id.bid_group, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.head_group, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        // open_btn's case in the activity opens the drawer without any login check.
        view = finder.findRequiredView(source, R.id.open_btn, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.close_btn, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        // draw_back_img and close_btn both lead to cases that close the drawer on the END edge.
        view = finder.findRequiredView(source, R.id.draw_back_img, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Sets every field assigned in bind back to null, in the same order, so the activity no longer
     * holds those views. Listeners attached in bind stay on the views themselves.
     */
    @Override public void unbind(T target) {
        target.backImg = null;
        target.titleGroup = null;
        target.titleNameTv = null;
        target.showTimeTv = null;
        target.mGridView = null;
        target.mScrollView = null;
        target.mRecyclerView = null;
        target.mListView = null;
        target.moreGridView = null;
        target.agreementBtn = null;
        target.priceEdt = null;
        target.topShowImg = null;
        target.careTv = null;
        target.likeNumTv = null;
        target.contentNameTv = null;
        target.startPriceTv = null;
        target.addPriceTv = null;
        target.ensurePriceTv = null;
        target.assessPriceTv = null;
        target.fixedPriceTv = null;
        target.contentTv = null;
        target.nowPriceTv = null;
        target.tagTv = null;
        target.collectImg = null;
        target.drawCollectImg = null;
        target.topGroup = null;
        target.fixedGroup = null;
        target.assessGroup = null;
        target.moreTitleTv = null;
        target.shopNameTv = null;
        target.clickNumTv = null;
        target.headImg = null;
        target.tisTv = null;
        target.bottomGroup = null;
        target.showBottomGroup = null;
        target.gradeImg = null;
        target.refreshLayout = null;
        target.letterTv = null;
        target.expressTv = null;
        target.fidelityTv = null;
        target.starImg = null;
        target.showImgGroup = null;
        target.mDrawerLayout = null;
        target.showPriceEdt = null;
        target.winHeadImg = null;
        target.winNameTv = null;
        target._nowPriceTv = null;
        target._addPriceTv = null;
        target._fixedPriceTv = null;
        target.drawTitleNameTv = null;
        target.winTishiTv = null;
        target.fansTv = null;
    }
}
