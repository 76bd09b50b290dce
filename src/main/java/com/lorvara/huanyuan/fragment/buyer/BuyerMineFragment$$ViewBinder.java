/*
 * Connects the views in BuyerMineFragment's layout to its fields and sends their taps to its one
 * onClick handler. bind looks up each id in source through the Finder and casts the result into
 * the matching field on target. For each clickable id it also attaches a debouncing listener that
 * passes the tapped view to target.onClick. unbind clears the same fields, so bind must run first,
 * against a view tree that holds every listed id.
 */
package com.lorvara.huanyuan.fragment.buyer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.carlos.notificatoinbutton.library.NotificationButton;
import com.lorvara.huanyuan.R;

/**
 * T is bounded by BuyerMineFragment, so subclasses of the fragment can use this binder, because
 * every field and onClick is reached through that type.
 */
public class BuyerMineFragment$$ViewBinder<T extends BuyerMineFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The string passed with each lookup appears only in the exception thrown when the id is missing
   * or the view has the wrong type. The view local is reused for every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // titleBgImg is stored but gets no listener. Only ids also listed in the fragment's @OnClick
    // get a DebouncingOnClickListener.
    view = finder.findRequiredView(source, R.id.title_bg_img, "field 'titleBgImg'");
    target.titleBgImg = finder.castView(view, R.id.title_bg_img, "field 'titleBgImg'");
    // head_img is both stored in a field and wired to onClick, which is why its description names
    // both.
    view = finder.findRequiredView(source, R.id.head_img, "field 'headImg' and method 'onClick'");
    target.headImg = finder.castView(view, R.id.head_img, "field 'headImg'");
    // DebouncingOnClickListener ignores a second click that arrives before the first has finished
    // dispatching. A quick double tap therefore starts one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Each listener passes the clicked view itself, so the single onClick can tell the rows
        // apart by switching on v.getId().
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.username_tv, "field 'usernameTv'");
    target.usernameTv = finder.castView(view, R.id.username_tv, "field 'usernameTv'");
    view = finder.findRequiredView(source, R.id.adds_tv, "field 'addsTv'");
    target.addsTv = finder.castView(view, R.id.adds_tv, "field 'addsTv'");
    view = finder.findRequiredView(source, R.id.balance_tv, "field 'balanceTv'");
    target.balanceTv = finder.castView(view, R.id.balance_tv, "field 'balanceTv'");
    view = finder.findRequiredView(source, R.id.care_num_tv, "field 'careNumTv'");
    target.careNumTv = finder.castView(view, R.id.care_num_tv, "field 'careNumTv'");
    view = finder.findRequiredView(source, R.id.collect_num_tv, "field 'collectNumTv'");
    target.collectNumTv = finder.castView(view, R.id.collect_num_tv, "field 'collectNumTv'");
    view = finder.findRequiredView(source, R.id.footprint_num_tv, "field 'footNumTv'");
    target.footNumTv = finder.castView(view, R.id.footprint_num_tv, "field 'footNumTv'");
    view = finder.findRequiredView(source, R.id.authed_state_tv, "field 'authedStateTv'");
    target.authedStateTv = finder.castView(view, R.id.authed_state_tv, "field 'authedStateTv'");
    // castView checks that the layout's view really is a NotificationButton. A different widget
    // under msg_btn makes bind throw instead of failing later.
    view = finder.findRequiredView(source, R.id.msg_btn, "field 'msgBtn'");
    target.msgBtn = finder.castView(view, R.id.msg_btn, "field 'msgBtn'");
    // The five order count badges, paying through refund, are stored so the fragment can fill or
    // hide them. Tapping them does nothing; their label views further down carry the clicks.
    view = finder.findRequiredView(source, R.id.paying_num_tv, "field 'payingNumTv'");
    target.payingNumTv = finder.castView(view, R.id.paying_num_tv, "field 'payingNumTv'");
    view = finder.findRequiredView(source, R.id.sending_num_tv, "field 'sendingNumTv'");
    target.sendingNumTv = finder.castView(view, R.id.sending_num_tv, "field 'sendingNumTv'");
    view = finder.findRequiredView(source, R.id.getting_num_tv, "field 'gettingNumTv'");
    target.gettingNumTv = finder.castView(view, R.id.getting_num_tv, "field 'gettingNumTv'");
    view = finder.findRequiredView(source, R.id.commenting_num_tv, "field 'commentingNumTv'");
    target.commentingNumTv = finder.castView(view, R.id.commenting_num_tv, "field 'commentingNumTv'");
    view = finder.findRequiredView(source, R.id.refund_num_tv, "field 'refundNumTv'");
    target.refundNumTv = finder.castView(view, R.id.refund_num_tv, "field 'refundNumTv'");
    // grade_img is handled like head_img: it is kept as a field and also routed to onClick.
    view = finder.findRequiredView(source, R.id.grade_img, "field 'gradeImg' and method 'onClick'");
    target.gradeImg = finder.castView(view, R.id.grade_img, "field 'gradeImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These rows only need a click handler, so the looked-up view is not kept in any field. The
    // description names only the method.
    view = finder.findRequiredView(source, R.id.set_group, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.userinfo_group, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.about_us_group, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.care_group, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.balance_group, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.collect_group, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each order status label has its own id, separate from its count badge. A tap anywhere on the
    // label reaches onClick.
    view = finder.findRequiredView(source, R.id.paying_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sending_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.getting_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.commenting_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.admin_auction_group, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.footprint_group, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.certification_group, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bank_card_group, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.saler_group, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // refunding_tv is the eighteenth and last click binding. That matches the eighteen ids in the
    // fragment's @OnClick list.
    view = finder.findRequiredView(source, R.id.refunding_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears all sixteen fields that bind assigned, in the same order. Views bound only for clicks
   * have no field to clear.
   */
  @Override public void unbind(T target) {
    target.titleBgImg = null;
    target.headImg = null;
    target.usernameTv = null;
    target.addsTv = null;
    target.balanceTv = null;
    target.careNumTv = null;
    target.collectNumTv = null;
    target.footNumTv = null;
    target.authedStateTv = null;
    target.msgBtn = null;
    target.payingNumTv = null;
    target.sendingNumTv = null;
    target.gettingNumTv = null;
    target.commentingNumTv = null;
    target.refundNumTv = null;
    target.gradeImg = null;
  }
}
