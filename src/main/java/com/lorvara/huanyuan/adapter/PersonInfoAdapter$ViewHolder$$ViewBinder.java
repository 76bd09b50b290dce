/*
 * Connects the head image, grade image, name text and clickable content group of a person row to
 * PersonInfoAdapter.ViewHolder, and clears them on unbind.
 */
package com.lorvara.huanyuan.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorvara.huanyuan.R;

public class PersonInfoAdapter$ViewHolder$$ViewBinder<T extends PersonInfoAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup fails with the quoted field description when the id is absent. castView
        // gives the view the field's type, so contentGroup may be any ViewGroup in the layout.
        view = finder.findRequiredView(source, R.id.head_img, "field 'headImg'");
        target.headImg = finder.castView(view, R.id.head_img, "field 'headImg'");
        view = finder.findRequiredView(source, R.id.grade_img, "field 'gradeImg'");
        target.gradeImg = finder.castView(view, R.id.grade_img, "field 'gradeImg'");
        view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
        target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
        view = finder.findRequiredView(source, R.id.content_group, "field 'contentGroup'");
        target.contentGroup = finder.castView(view, R.id.content_group, "field 'contentGroup'");
    }

    @Override
    public void unbind(T target) {
        // After unbind the holder keeps no references to row views.
        target.headImg = null;
        target.gradeImg = null;
        target.nameTv = null;
        target.contentGroup = null;
    }
}
