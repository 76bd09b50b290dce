/*
 * Binds ConversationActivity's title and list views. Each list row tap is forwarded to the
 * activity's onItemClick with its adapter view, row view, position and id.
 */
package com.lorvara.huanyuan.activity;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.lorvara.huanyuan.R;

/**
 * Binds the title and the conversation list; row taps go to target.onItemClick.
 */
public class ConversationActivity$$ViewBinder<T extends ConversationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_name_tv, "field 'titleTv'");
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
  }

  @Override public void unbind(T target) {
    // Clears the two view fields; the item click listener set in bind stays on the list.
    target.titleTv = null;
    target.mListView = null;
  }
}
