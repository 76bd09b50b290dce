/*
 * Binds a ConversationAdapter.ViewHolder to its row for ButterKnife: bind looks up the name, head
 * image and last-message views by id and stores them in the holder's fields, and unbind clears the
 * same three fields.
 */
package com.lorvara.huanyuan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorvara.huanyuan.R;

public class ConversationAdapter$ViewHolder$$ViewBinder<T extends ConversationAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup needs the id to exist under source; the quoted text names the field in the error
    // raised if it is missing.
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.head_img, "field 'headImg'");
    target.headImg = finder.castView(view, R.id.head_img, "field 'headImg'");
    view = finder.findRequiredView(source, R.id.last_msg_tv, "field 'lastMsgTv'");
    target.lastMsgTv = finder.castView(view, R.id.last_msg_tv, "field 'lastMsgTv'");
  }

  @Override public void unbind(T target) {
    target.nameTv = null;
    target.headImg = null;
    target.lastMsgTv = null;
  }
}
