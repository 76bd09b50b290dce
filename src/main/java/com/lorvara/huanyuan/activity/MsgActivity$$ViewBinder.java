/*
 * Binds MsgActivity's title and list fields and puts both a tap listener and a long-press listener
 * on the list. It also puts a debounced click listener on mark_read_tv. Each listener forwards its
 * arguments unchanged to the activity method of the same name.
 */
package com.lorvara.huanyuan.activity;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorvara.huanyuan.R;

/**
 * Binds the title and the message list; row taps go to onItemClick, long presses to
 * onItemLongClick and mark_read_tv clicks to onClick.
 */
public class MsgActivity$$ViewBinder<T extends MsgActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_name_tv, "field 'titleTv'");
    // One lookup serves the field and both list handlers, so the description names all three for
    // the error raised when mListView is missing.
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListView', method 'onItemClick', and method 'onItemLongClick'");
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
    ((AdapterView<?>) view).setOnItemLongClickListener(
      new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // The activity's boolean is returned unchanged. true marks the long press as consumed,
          // so no tap follows it.
          return target.onItemLongClick(p0, p1, p2, p3);
        }
      });
    // mark_read_tv has no field; it is found only to attach the listener.
    view = finder.findRequiredView(source, R.id.mark_read_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    // Clears only the fields; the three listeners stay on their views.
    target.titleTv = null;
    target.mListView = null;
  }
}
