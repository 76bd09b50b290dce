/*
 * Binds a DiscoverAdapter.ViewHolder to its post row for ButterKnife. bind finds eleven views by
 * id under source and casts each to the type of its holder field, so the grid, follow label,
 * details group, name, head image, four counters, content and time are ready before the adapter
 * fills them. unbind then sets every one of those fields back to null.
 */
package com.lorvara.huanyuan.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.widget.FullGridView;

public class DiscoverAdapter$ViewHolder$$ViewBinder<T extends DiscoverAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the id is absent, and castView gives
    // the view the holder's field type, here a FullGridView.
    view = finder.findRequiredView(source, R.id.mGridView, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.mGridView, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.care_tv, "field 'careTv'");
    target.careTv = finder.castView(view, R.id.care_tv, "field 'careTv'");
    // detailsGroup is cast to ViewGroup, so the view with this id must be a container and not a
    // single widget.
    view = finder.findRequiredView(source, R.id.details_group, "field 'detailsGroup'");
    target.detailsGroup = finder.castView(view, R.id.details_group, "field 'detailsGroup'");
    view = finder.findRequiredView(source, R.id.username_tv, "field 'usernameTv'");
    target.usernameTv = finder.castView(view, R.id.username_tv, "field 'usernameTv'");
    view = finder.findRequiredView(source, R.id.head_img, "field 'headImg'");
    target.headImg = finder.castView(view, R.id.head_img, "field 'headImg'");
    view = finder.findRequiredView(source, R.id.click_num_tv, "field 'clickNumTv'");
    target.clickNumTv = finder.castView(view, R.id.click_num_tv, "field 'clickNumTv'");
    view = finder.findRequiredView(source, R.id.share_num_tv, "field 'shareNumTv'");
    target.shareNumTv = finder.castView(view, R.id.share_num_tv, "field 'shareNumTv'");
    view = finder.findRequiredView(source, R.id.comment_num_tv, "field 'commentNumTv'");
    target.commentNumTv = finder.castView(view, R.id.comment_num_tv, "field 'commentNumTv'");
    view = finder.findRequiredView(source, R.id.like_num_tv, "field 'likeNumTv'");
    target.likeNumTv = finder.castView(view, R.id.like_num_tv, "field 'likeNumTv'");
    view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.content_tv, "field 'contentTv'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
  }

  /**
   * Clearing the fields keeps the holder from holding on to the row's views once it is unbound.
   */
  @Override public void unbind(T target) {
    target.mGridView = null;
    target.careTv = null;
    target.detailsGroup = null;
    target.usernameTv = null;
    target.headImg = null;
    target.clickNumTv = null;
    target.shareNumTv = null;
    target.commentNumTv = null;
    target.likeNumTv = null;
    target.contentTv = null;
    target.timeTv = null;
  }
}
