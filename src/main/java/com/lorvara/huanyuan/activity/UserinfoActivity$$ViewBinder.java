/*
 * Connects UserinfoActivity's annotated view fields and its click handler to the inflated layout.
 * bind looks up each id in source, casts the view into the matching field on target, and gives the
 * clickable views a listener that forwards to target.onClick; unbind clears the fields again. bind
 * must run after the layout is set, because every lookup is required and fails when the id is
 * missing.
 */
package com.lorvara.huanyuan.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kyleduo.switchbutton.SwitchButton;
import com.lorvara.huanyuan.R;

public class UserinfoActivity$$ViewBinder<T extends UserinfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name_tv, "field 'titleNameTv'");
    target.titleNameTv = finder.castView(view, R.id.title_name_tv, "field 'titleNameTv'");
    view = finder.findRequiredView(source, R.id.buyer_btn, "field 'buyerBtn' and method 'onClick'");
    target.buyerBtn = finder.castView(view, R.id.buyer_btn, "field 'buyerBtn'");
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap on a switch or row
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.saler_btn, "field 'salerBtn' and method 'onClick'");
    target.salerBtn = finder.castView(view, R.id.saler_btn, "field 'salerBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.head_img, "field 'headImg'");
    target.headImg = finder.castView(view, R.id.head_img, "field 'headImg'");
    view = finder.findRequiredView(source, R.id.buyer_bottom_group, "field 'buyerGroup'");
    target.buyerGroup = finder.castView(view, R.id.buyer_bottom_group, "field 'buyerGroup'");
    view = finder.findRequiredView(source, R.id.set_shopdata_group, "field 'setShopGroup' and method 'onClick'");
    target.setShopGroup = finder.castView(view, R.id.set_shopdata_group, "field 'setShopGroup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.nickname_tv, "field 'nickTv'");
    target.nickTv = finder.castView(view, R.id.nickname_tv, "field 'nickTv'");
    view = finder.findRequiredView(source, R.id.wechat_account_tv, "field 'wechatTv'");
    target.wechatTv = finder.castView(view, R.id.wechat_account_tv, "field 'wechatTv'");
    view = finder.findRequiredView(source, R.id.personality_tv, "field 'personalityTv'");
    target.personalityTv = finder.castView(view, R.id.personality_tv, "field 'personalityTv'");
    view = finder.findRequiredView(source, R.id.adds_tv, "field 'addsTv'");
    target.addsTv = finder.castView(view, R.id.adds_tv, "field 'addsTv'");
    view = finder.findRequiredView(source, R.id.hobby_tv, "field 'hobbyTv'");
    target.hobbyTv = finder.castView(view, R.id.hobby_tv, "field 'hobbyTv'");
    view = finder.findRequiredView(source, R.id.shop_state_tv, "field 'shopStateTv'");
    target.shopStateTv = finder.castView(view, R.id.shop_state_tv, "field 'shopStateTv'");
    // The ids from here on have no field. They are looked up only to receive a listener, and all
    // of them go to the same onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.set_head_group, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.set_personality_group, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.set_nick_group, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.set_adds_group, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.set_phone_group, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.set_wechat_group, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hobby_group, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.titleNameTv = null;
    target.buyerBtn = null;
    target.salerBtn = null;
    target.headImg = null;
    target.buyerGroup = null;
    target.setShopGroup = null;
    target.nickTv = null;
    target.wechatTv = null;
    target.personalityTv = null;
    target.addsTv = null;
    target.hobbyTv = null;
    target.shopStateTv = null;
  }
}
