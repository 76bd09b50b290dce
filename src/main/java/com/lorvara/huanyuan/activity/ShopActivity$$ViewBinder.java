/*
 * Connects ShopActivity's layout to its fields. bind looks up each view by resource id in source
 * through the Finder, casts it to the field's declared type and stores it on target. For eleven
 * ids it also attaches a click listener that forwards to target.onClick, so a single switch in the
 * activity handles every click. unbind clears the twenty view fields again but leaves the
 * listeners on the views. bind can only succeed once the activity's layout is in place, because
 * every lookup here is required.
 */
package com.lorvara.huanyuan.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorvara.huanyuan.R;

public class ShopActivity$$ViewBinder<T extends ShopActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing from source, and castView throws when the view
   * is not the field's type. The string argument only labels the binding in that exception's
   * message. A single missing or mistyped view therefore aborts the whole bind instead of leaving
   * one field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_name_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.mGridView, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.mGridView, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.head_img, "field 'headImg'");
    target.headImg = finder.castView(view, R.id.head_img, "field 'headImg'");
    view = finder.findRequiredView(source, R.id.shopname_tv, "field 'shopnameTv'");
    target.shopnameTv = finder.castView(view, R.id.shopname_tv, "field 'shopnameTv'");
    view = finder.findRequiredView(source, R.id.grade_code_tv, "field 'gradeCodeTv'");
    target.gradeCodeTv = finder.castView(view, R.id.grade_code_tv, "field 'gradeCodeTv'");
    // care_tv is both stored and made clickable. The listener is set on the local view, which is
    // the same object just stored in careTv.
    view = finder.findRequiredView(source, R.id.care_tv, "field 'careTv' and method 'onClick'");
    target.careTv = finder.castView(view, R.id.care_tv, "field 'careTv'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a fast double tap on a button such as follow does not send two requests. doClick
    // passes on the clicked view so onClick can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mScrollView, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.mScrollView, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.star_img, "field 'starImg' and method 'onClick'");
    target.starImg = finder.castView(view, R.id.star_img, "field 'starImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.private_letter_tv, "field 'letterTv' and method 'onClick'");
    target.letterTv = finder.castView(view, R.id.private_letter_tv, "field 'letterTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.refresh_group, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_group, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.top_one_btn, "field 'topOneBtn' and method 'onClick'");
    target.topOneBtn = finder.castView(view, R.id.top_one_btn, "field 'topOneBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.top_two_btn, "field 'topTwoBtn' and method 'onClick'");
    target.topTwoBtn = finder.castView(view, R.id.top_two_btn, "field 'topTwoBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // Ids and field names do not match one to one: top_three_top backs topThreeBtn here and
    // three_top backs threeBtn further down. Check the id, not the field name, when editing the
    // layout.
    view = finder.findRequiredView(source, R.id.top_three_top, "field 'topThreeBtn' and method 'onClick'");
    target.topThreeBtn = finder.castView(view, R.id.top_three_top, "field 'topThreeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.one_btn, "field 'oneBtn' and method 'onClick'");
    target.oneBtn = finder.castView(view, R.id.one_btn, "field 'oneBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.two_btn, "field 'twoBtn' and method 'onClick'");
    target.twoBtn = finder.castView(view, R.id.two_btn, "field 'twoBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.three_top, "field 'threeBtn' and method 'onClick'");
    target.threeBtn = finder.castView(view, R.id.three_top, "field 'threeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.top_group, "field 'topGroup'");
    target.topGroup = finder.castView(view, R.id.top_group, "field 'topGroup'");
    view = finder.findRequiredView(source, R.id.fans_tv, "field 'fansTv'");
    target.fansTv = finder.castView(view, R.id.fans_tv, "field 'fansTv'");
    view = finder.findRequiredView(source, R.id.breach_tv, "field 'breachTv'");
    target.breachTv = finder.castView(view, R.id.breach_tv, "field 'breachTv'");
    view = finder.findRequiredView(source, R.id.grade_img, "field 'gradeImg'");
    target.gradeImg = finder.castView(view, R.id.grade_img, "field 'gradeImg'");
    // head_group and share_img get no field; they are looked up only to attach the listener, which
    // is why unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.head_group, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share_img, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the twenty fields that bind assigned. After this runs, any code that still
   * reaches these fields sees null.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.mGridView = null;
    target.headImg = null;
    target.shopnameTv = null;
    target.gradeCodeTv = null;
    target.careTv = null;
    target.mScrollView = null;
    target.starImg = null;
    target.letterTv = null;
    target.refreshLayout = null;
    target.topOneBtn = null;
    target.topTwoBtn = null;
    target.topThreeBtn = null;
    target.oneBtn = null;
    target.twoBtn = null;
    target.threeBtn = null;
    target.topGroup = null;
    target.fansTv = null;
    target.breachTv = null;
    target.gradeImg = null;
  }
}
