/* Stand-in for the EaseUI chat kit's EaseChatMessageList (the kit is not served by any registry):
   the list of the messages in the conversation with one peer, sent ones on the right, received
   ones on the left; each row's item is its EMMessage. */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

public class EaseChatMessageList extends ListView {

    private String toChatUsername;
    private List<EMMessage> messages = new ArrayList<>();
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                    getResources().getDisplayMetrics());
            row.setPadding(padding, padding, padding, padding);
            EMMessage message = messages.get(position);
            // A message to the peer is one this side sent.
            row.setGravity(toChatUsername != null && toChatUsername.equals(message.getTo())
                    ? Gravity.END : Gravity.START);
            row.setText(message.getBody().getMessage());
            return row;
        }
    };

    public EaseChatMessageList(Context context) {
        this(context, null);
    }

    public EaseChatMessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
        setAdapter(adapter);
    }

    /**
     * Takes only the peer's name here, whereas EaseUI's init also takes the chat type and an
     * EaseCustomChatRowProvider.
     */
    public void init(String toChatUsername) {
        this.toChatUsername = toChatUsername;
        refreshSelectLast();
    }

    /** Reloads the conversation's messages and scrolls to the newest. */
    public void refreshSelectLast() {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername);
        messages = conversation == null ? new ArrayList<EMMessage>() : conversation.getAllMessages();
        adapter.notifyDataSetChanged();
        if (!messages.isEmpty()) {
            setSelection(messages.size() - 1);
        }
    }
}
