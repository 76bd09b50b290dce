/*
 * Looks up the list view and the pull-to-refresh layout by id in the given source and stores them
 * on the fragment's fields, and unbind clears both fields again.
 */
package com.lorvara.huanyuan.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lorvara.huanyuan.R;

public class SendingFragment$$ViewBinder<T extends SendingFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field name as its message when the id is absent,
        // so a layout lacking either view stops binding.
        view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.refresh_group, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refresh_group, "field 'refreshLayout'");
    }

    @Override
    public void unbind(T target) {
        target.mListView = null;
        target.refreshLayout = null;
    }
}
