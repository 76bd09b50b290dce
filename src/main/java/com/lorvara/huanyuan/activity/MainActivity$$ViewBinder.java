/*
 * Wires MainActivity's bottom bar at runtime. The radio group, the four tab buttons and the top
 * view are looked up and stored on the target. Each tab button is stored from the same looked-up
 * view that then gets a debounced listener forwarding to the target's onClick, which picks the
 * fragment by view id. unbind clears all six fields but leaves the listeners on the buttons.
 */
package com.lorvara.huanyuan.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorvara.huanyuan.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_group, "field 'mainGroup'");
    target.mainGroup = finder.castView(view, R.id.main_group, "field 'mainGroup'");
    // The description names both the field and the method, because this one view serves as the
    // homeBtn field and as an onClick trigger.
    view = finder.findRequiredView(source, R.id.home_bottom_btn, "field 'homeBtn' and method 'onClick'");
    target.homeBtn = finder.castView(view, R.id.home_bottom_btn, "field 'homeBtn'");
    // The debouncing listener keeps rapid repeat taps from running onClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.auction_bottom_btn, "field 'auctionBtn' and method 'onClick'");
    target.auctionBtn = finder.castView(view, R.id.auction_bottom_btn, "field 'auctionBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.public_bottom_btn, "field 'publicBtn' and method 'onClick'");
    target.publicBtn = finder.castView(view, R.id.public_bottom_btn, "field 'publicBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_bottom_btn, "field 'mineBtn' and method 'onClick'");
    target.mineBtn = finder.castView(view, R.id.mine_bottom_btn, "field 'mineBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.top_view, "field 'topView'");
    // top_view is used as a plain View, so it is stored without a cast.
    target.topView = view;
  }

  @Override
  public void unbind(T target) {
    target.mainGroup = null;
    target.homeBtn = null;
    target.auctionBtn = null;
    target.publicBtn = null;
    target.mineBtn = null;
    target.topView = null;
  }
}
