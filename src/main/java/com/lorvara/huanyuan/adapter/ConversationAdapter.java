package com.lorvara.huanyuan.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMConversation;
import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.bean.UserBean;
import com.lorvara.huanyuan.callback.MyCallback;
import com.lorvara.huanyuan.http.LoginedOkHttpUtils;
import com.lorvara.huanyuan.utils.GsonUtils;
import com.lorvara.huanyuan.utils.HttpLoadImg;
import com.lorvara.huanyuan.utils.SPUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows are conversation ids. Each id keys the conversations map and the "name_data" and
 * "user_data" preference entries, and is the path segment for the user lookup.
 */
public class ConversationAdapter extends BaseAdapter {
    private Activity mContext;
    private List<String> mList;
    private Map<String, EMConversation> conversations;


    public ConversationAdapter(Activity context, List<String> list,
                               Map<String, EMConversation> cons) {
        mContext = context;
        mList = list;
        conversations = cons;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are looked up by position in mList, so getItem and getItemId carry no data.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // With a null parent, the layout_* attributes on the root of item_conversation are not
            // applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_conversation, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An empty cached name means this id has not been stored locally. Name and head image then
        // come from the server; meanwhile a reused row shows no name and the default head. The
        // row's id is kept on nameTv, so a late reply for another id is dropped.
        holder.nameTv.setTag(mList.get(position));
        String name = (String) SPUtils.get(mContext, "name_data", mList.get(position), "");
        if (TextUtils.isEmpty(name)) {
            holder.nameTv.setText("");
            holder.headImg.setImageResource(R.mipmap.default_head);
            loadAvatar(holder, mList.get(position));
        } else {
            holder.nameTv.setText(name);
            String url = (String) SPUtils.get(mContext, "user_data", mList.get(position), "");
            HttpLoadImg.loadHead(mContext, url, holder.headImg);
        }
        // Every id in mList must have an entry in conversations with a last message.
        if (!TextUtils.isEmpty(conversations.get(mList.get(position)).getLastMessage().getBody().toString())) {
            // Drops the first five characters and the last one of the body text. A
            // 10-character body keeps characters 5 to 8, so four characters are shown. The
            // body text needs at least 6 characters or substring throws.
            holder.lastMsgTv.setText(conversations.get(mList.get(position)).getLastMessage().getBody().toString().substring(5,
                    conversations.get(mList.get(position)).getLastMessage().getBody().toString().length() - 1));
        }
        return convertView;
    }

    /**
     * Fetches /users/{conversationId} and fills the holder passed in, if it still shows that id. The
     * response must be a JSON object with a "data" object. The result is not written to preferences
     * here. On failure nothing changes, and JSON errors are only printed.
     */
    private void loadAvatar(final ViewHolder holder, String conversationId) {
        LoginedOkHttpUtils.get(mContext, "/users/" + conversationId, new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (isSuccess && conversationId.equals(holder.nameTv.getTag())) {
                    JSONObject response = null;
                    try {
                        response = new JSONObject(obj.toString());
                        UserBean userBean = GsonUtils.createGson().fromJson(response.getJSONObject("data").toString(),
                                new TypeToken<UserBean>() {
                                }.getType());
                        holder.nameTv.setText(userBean.getUserName());
                        HttpLoadImg.loadHead(mContext, userBean.getAvatar(), holder.headImg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Views of one conversation row, bound by ButterKnife from R.layout.item_conversation.
     */
    class ViewHolder {
        @Bind(R.id.name_tv)
        TextView nameTv;
        @Bind(R.id.head_img)
        ImageView headImg;
        @Bind(R.id.last_msg_tv)
        TextView lastMsgTv;

        private ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
