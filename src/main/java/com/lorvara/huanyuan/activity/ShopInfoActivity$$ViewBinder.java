/*
 * Wires ShopInfoActivity's view fields and click handling to its inflated layout. bind looks up
 * each view by resource id through the Finder, casts it to the field's declared type and stores it
 * on the target. It then gives the head, grade, star and more views a debouncing listener that
 * forwards to target.onClick. unbind clears the same sixteen fields so the target stops holding
 * the views.
 */
package com.lorvara.huanyuan.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.widget.CustomScrollView;

/**
 * The type parameter T lets the same binder fill any subclass of ShopInfoActivity, since every
 * field it writes is declared on that class.
 */
public class ShopInfoActivity$$ViewBinder<T extends ShopInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The reused view variable holds only the latest lookup. Each castView turns it into the
    // field's declared type and fails if the layout view has an incompatible class.
    view = finder.findRequiredView(source, R.id.title_name_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_name_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.mScrollView, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.mScrollView, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.title_group, "field 'titleGroup'");
    target.titleGroup = finder.castView(view, R.id.title_group, "field 'titleGroup'");
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
    target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
    view = finder.findRequiredView(source, R.id.share_img, "field 'shareImg'");
    target.shareImg = finder.castView(view, R.id.share_img, "field 'shareImg'");
    view = finder.findRequiredView(source, R.id.head_img, "field 'headImg' and method 'onClick'");
    target.headImg = finder.castView(view, R.id.head_img, "field 'headImg'");
    // DebouncingOnClickListener ignores rapid repeat clicks. It then passes the view to
    // target.onClick, which switches on the view's id, so the head, grade, star and more views
    // share one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.shopname_tv, "field 'shopnameTv'");
    target.shopnameTv = finder.castView(view, R.id.shopname_tv, "field 'shopnameTv'");
    view = finder.findRequiredView(source, R.id.adds_tv, "field 'addsTv'");
    target.addsTv = finder.castView(view, R.id.adds_tv, "field 'addsTv'");
    view = finder.findRequiredView(source, R.id.grade_code_tv, "field 'gradeCodeTv'");
    target.gradeCodeTv = finder.castView(view, R.id.grade_code_tv, "field 'gradeCodeTv'");
    view = finder.findRequiredView(source, R.id.fans_tv, "field 'fansTv'");
    target.fansTv = finder.castView(view, R.id.fans_tv, "field 'fansTv'");
    view = finder.findRequiredView(source, R.id.breach_tv, "field 'breachTv'");
    target.breachTv = finder.castView(view, R.id.breach_tv, "field 'breachTv'");
    view = finder.findRequiredView(source, R.id.authed_state_tv, "field 'authedStateTv'");
    target.authedStateTv = finder.castView(view, R.id.authed_state_tv, "field 'authedStateTv'");
    view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.content_tv, "field 'contentTv'");
    view = finder.findRequiredView(source, R.id.grade_img, "field 'gradeImg' and method 'onClick'");
    target.gradeImg = finder.castView(view, R.id.grade_img, "field 'gradeImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.star_img, "field 'starImg' and method 'onClick'");
    target.starImg = finder.castView(view, R.id.star_img, "field 'starImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // more_tv has no field on the target, so it is looked up only to attach the click listener and
    // is not touched in unbind.
    view = finder.findRequiredView(source, R.id.more_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.titleTv = null;
    target.mRecyclerView = null;
    target.mScrollView = null;
    target.titleGroup = null;
    target.backImg = null;
    target.shareImg = null;
    target.headImg = null;
    target.shopnameTv = null;
    target.addsTv = null;
    target.gradeCodeTv = null;
    target.fansTv = null;
    target.breachTv = null;
    target.authedStateTv = null;
    target.contentTv = null;
    target.gradeImg = null;
    target.starImg = null;
  }
}
