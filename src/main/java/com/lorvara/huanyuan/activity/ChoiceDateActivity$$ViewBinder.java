/*
 * Wires the date-picker screen's views to its fields for ButterKnife. bind looks up twelve views
 * by id, casts each to its field type and stores it on the target: the title, five day labels,
 * five hour grids and the immediate-auction button. Each grid's item clicks go to the target's
 * onItemClick and the button's clicks go to its onClick, and both tell the source apart by view
 * id. unbind clears the twelve fields.
 */
package com.lorvara.huanyuan.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorvara.huanyuan.R;

public class ChoiceDateActivity$$ViewBinder<T extends ChoiceDateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the description when an id is missing, so the layout must
    // contain every id looked up here.
    view = finder.findRequiredView(source, R.id.title_name_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_name_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.today_tv, "field 'todayTv'");
    target.todayTv = finder.castView(view, R.id.today_tv, "field 'todayTv'");
    view = finder.findRequiredView(source, R.id.today_gridview, "field 'todayGridView' and method 'onItemClick'");
    // The listener is set on the grid that was just found, so an item tap reaches onItemClick with
    // that grid as parent, which its switch on parent.getId() depends on.
    target.todayGridView = finder.castView(view, R.id.today_gridview, "field 'todayGridView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Position and row id pass through unchanged; the target uses position to index the hour
          // list behind this grid.
          target.onItemClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.tomorrow_tv, "field 'tomorrowTv'");
    target.tomorrowTv = finder.castView(view, R.id.tomorrow_tv, "field 'tomorrowTv'");
    view = finder.findRequiredView(source, R.id.tomorrow_gridview, "field 'tomorrowGridView' and method 'onItemClick'");
    // The tomorrow grid forwards the same way, and all five grids share one target method.
    target.tomorrowGridView = finder.castView(view, R.id.tomorrow_gridview, "field 'tomorrowGridView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onItemClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.now_auction_tv, "field 'nowAuctionTv' and method 'onClick'");
    target.nowAuctionTv = finder.castView(view, R.id.now_auction_tv, "field 'nowAuctionTv'");
    // Unlike the grid item listeners, the button's listener is debounced, so rapid repeat taps
    // collapse into one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.three_tv, "field 'threeTv'");
    target.threeTv = finder.castView(view, R.id.three_tv, "field 'threeTv'");
    // The third, fourth and fifth grids are bound like the tomorrow grid and route to the same
    // onItemClick.
    view = finder.findRequiredView(source, R.id.three_gridview, "field 'threeGridView' and method 'onItemClick'");
    target.threeGridView = finder.castView(view, R.id.three_gridview, "field 'threeGridView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onItemClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.four_tv, "field 'fourTv'");
    target.fourTv = finder.castView(view, R.id.four_tv, "field 'fourTv'");
    view = finder.findRequiredView(source, R.id.four_gridview, "field 'fourGridView' and method 'onItemClick'");
    target.fourGridView = finder.castView(view, R.id.four_gridview, "field 'fourGridView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onItemClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.five_tv, "field 'fiveTv'");
    target.fiveTv = finder.castView(view, R.id.five_tv, "field 'fiveTv'");
    view = finder.findRequiredView(source, R.id.five_gridview, "field 'fiveGridView' and method 'onItemClick'");
    target.fiveGridView = finder.castView(view, R.id.five_gridview, "field 'fiveGridView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onItemClick(p0, p1, p2, p3);
        }
      });
  }

  /**
   * Only the fields are cleared; the listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.todayTv = null;
    target.todayGridView = null;
    target.tomorrowTv = null;
    target.tomorrowGridView = null;
    target.nowAuctionTv = null;
    target.threeTv = null;
    target.threeGridView = null;
    target.fourTv = null;
    target.fourGridView = null;
    target.fiveTv = null;
    target.fiveGridView = null;
  }
}
