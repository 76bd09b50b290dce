/*
 * Lists the chat peers known to the EMClient chat manager and opens a chat with the tapped one.
 * onResume rebuilds mList from the conversation map keys and gives the adapter both the key list
 * and the map, so each row can look up its conversation. onItemClick then reads the peer id from
 * the same mList by position, which keeps rows and ids in step.
 */
package com.lorvara.huanyuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.adapter.ConversationAdapter;
import com.lorvara.huanyuan.basic.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 私信: the chat client's conversations, one row per peer chat id; a row opens ChatActivity.
 */
public class ConversationActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @Bind(R.id.title_name_tv)
    TextView titleTv;
    @Bind(R.id.mListView)
    ListView mListView;

    /**
     * Holds the row order and the chat ids. It is replaced wholesale in onResume and never
     * modified in place.
     */
    private List<String> mList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        ButterKnife.bind(this);
        titleTv.setText("私信");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, so messages sent or received in a chat show up.
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        // Rows follow the map's key iteration order; nothing here sorts them.
        mList = new ArrayList<>(conversations.keySet());
        mListView.setAdapter(new ConversationAdapter(this, mList, conversations));
    }

    @OnItemClick({R.id.mListView})
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mList directly, which is valid because the adapter was built from this
        // same list instance.
        startActivity(new Intent(this, ChatActivity.class).putExtra("chat_id", mList.get(position)));
    }

    @Override
    public void back(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
