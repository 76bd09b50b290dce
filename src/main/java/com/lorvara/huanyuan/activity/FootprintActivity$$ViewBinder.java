/*
 * Links FootprintActivity's three view fields to the views with matching ids in the source, and
 * sends item clicks on the list to target.onItemClick. Each lookup is required, so binding fails
 * if a view is absent. unbind clears the same three fields.
 */
package com.lorvara.huanyuan.activity;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.lorvara.huanyuan.R;

public class FootprintActivity$$ViewBinder<T extends FootprintActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_name_tv, "field 'titleTv'");
    // This one lookup both fills mListView and installs the click listener, so the listener's
    // target is the same activity that bind was given.
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListView' and method 'onItemClick'");
    target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onItemClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.refresh_group, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_group, "field 'refreshLayout'");
  }

  /**
   * Nulling the fields lets the destroyed activity drop its references to the views.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.mListView = null;
    target.refreshLayout = null;
  }
}
