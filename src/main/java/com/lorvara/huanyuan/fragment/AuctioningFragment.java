/*
 * Shows an AuctionAdapter in a list and receives its item clicks. onCreateView inflates the
 * layout, binds mListView, then creates an adapter from only the activity and registers this
 * fragment as its click listener. The click handler only logs the position.
 */
package com.lorvara.huanyuan.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.adapter.AuctionAdapter;
import com.lorvara.huanyuan.basic.BaseFragment;

/**
 * 类说明：正在拍卖
 */
public class AuctioningFragment extends BaseFragment implements AuctionAdapter.OnItemClickListener {
    @Bind(R.id.mListView)
    ListView mListView;
    private static final String TAG = "AuctioningFragment";
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_auctioning, null);
        ButterKnife.bind(this, rootView);
        setAdapter();
        return rootView;
    }

    /**
     * A new adapter is made on each onCreateView, so a recreated view starts with a fresh one.
     */
    private void setAdapter(){
        AuctionAdapter adapter = new AuctionAdapter(getActivity());
        mListView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Logs the tapped position under TAG; nothing else happens on click.
     */
    @Override
    public void onItemClick(View v, int position) {
        Log.d(TAG, "AuctioningFragment" + position);

    }
}
