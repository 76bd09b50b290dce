/*
 * Looks up the grid and the text field of a PublicDiscoverActivity by id and throws if either is
 * missing. It also routes clicks on the send button to the activity's onClick. Unbind clears only
 * the two fields; the click listener stays attached to the send view.
 */
package com.lorvara.huanyuan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorvara.huanyuan.R;

public class PublicDiscoverActivity$$ViewBinder<T extends PublicDiscoverActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mGridView, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.mGridView, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.content_edt, "field 'contentEdt'");
    target.contentEdt = finder.castView(view, R.id.content_edt, "field 'contentEdt'");
    view = finder.findRequiredView(source, R.id.send_tv, "method 'onClick'");
    // ButterKnife's debouncing listener drops taps that come in quick succession, so one burst of
    // taps on send reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.mGridView = null;
    target.contentEdt = null;
  }
}
