/*
 * Lists users with avatar, display name, level icon, score and a follow button, and sends follow
 * or unfollow requests to the server. The constructor copies each bean's followed flag into
 * stateMap by position, and after that getView and aboutCare read and write only the map. isBuyer
 * chooses a shop name or a nickname for the label, falling back to the user name, and isFans
 * chooses whether an avatar tap opens a personal profile or a shop. aboutCare sends a DELETE or a
 * POST depending on the current state, and changes the map and the button only when the request
 * succeeds.
 */
package com.lorvara.huanyuan.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.activity.GradeRuleActivity;
import com.lorvara.huanyuan.activity.PersonInfoActivity;
import com.lorvara.huanyuan.activity.ShopActivity;
import com.lorvara.huanyuan.bean.CareBean;
import com.lorvara.huanyuan.callback.MyCallback;
import com.lorvara.huanyuan.http.HttpUrls;
import com.lorvara.huanyuan.http.LoginedOkHttpUtils;
import com.lorvara.huanyuan.http.PublicRequest;
import com.lorvara.huanyuan.utils.GradeUtils;
import com.lorvara.huanyuan.utils.HttpLoadImg;
import com.lorvara.huanyuan.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CareAdapter extends BaseAdapter {


    private Activity mContext;
    private List<CareBean> mList;
    /**
     * Keys are list positions seeded once in the constructor; getView and aboutCare unbox the
     * stored value, so every position shown needs an entry.
     */
    private Map<Integer, Boolean> stateMap = new HashMap<>();
    private boolean isBuyer;
    private boolean isFans;

    public CareAdapter(Activity mContext, List<CareBean> mList, boolean isBuyer, boolean isFans) {
        this.mContext = mContext;
        this.mList = mList;
        this.isBuyer = isBuyer;
        this.isFans = isFans;
        if (mList != null) {
            for (int i = 0; i < mList.size(); i++) {
                stateMap.put(i, mList.get(i).getFollowed());
            }
        }

    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_care, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Button text, selection and icon come from stateMap, not the bean, so a toggle made on
        // this screen survives row recycling.
        if (stateMap.get(position)) {
            holder.careTv.setSelected(true);
            holder.careTv.setText("已关注");
            holder.careTv.setCompoundDrawables(null, null, null, null);
        } else {
            holder.careTv.setSelected(false);
            holder.careTv.setText("关注");
            // setCompoundDrawables draws a drawable only within bounds set beforehand, so the
            // bounds are set to the icon's minimum size first.
            Drawable dra = mContext.getResources().getDrawable(R.mipmap.attention_icon_unclick);
            dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
            holder.careTv.setCompoundDrawables(dra, null, null, null);
        }
        HttpLoadImg.loadHead(mContext, mList.get(position).getAvatar(), holder.headImg);
        if (isBuyer) {
            // An empty or null shop name falls back to the user name, e.g. shopName "" and
            // userName "abc" shows "abc"; the non-buyer branch does the same with the nickname.
            holder.nameTv.setText(TextUtils.isEmpty(mList.get(position).getShopName()) ? mList.get(position).getUserName() : mList.get(position).getShopName());
        } else {
            holder.nameTv.setText(TextUtils.isEmpty(mList.get(position).getNickName()) ? mList.get(position).getUserName() : mList.get(position).getNickName());
        }
        if (isFans) {
            holder.careTv.setVisibility(View.VISIBLE);
        } else {
            holder.careTv.setVisibility(View.VISIBLE);
        }
        holder.gradeImg.setImageDrawable(GradeUtils.getGrade(mContext, mList.get(position).getLevel()));
        // The score is appended after the label and a space, e.g. a score of 4.5 shows "评分 4.5".
        holder.gradeCodeTv.setText("评分 " + mList.get(position).getGradeScore());
        // The row's own careTv is passed so the request callback updates the button directly,
        // without redrawing the list.
        holder.careTv.setOnClickListener(v -> aboutCare(mContext, position, mList.get(position).getUserId(), holder.careTv));
        holder.headImg.setOnClickListener(v -> {
            // With isFans false the avatar opens the user's shop; with isFans true it opens their
            // personal profile, passing the same user id either way.
            if (!isFans) {
                Intent intent = new Intent(mContext, ShopActivity.class);
                intent.putExtra("user_id", mList.get(position).getUserId());
                mContext.startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, PersonInfoActivity.class);
                intent.putExtra("user_id", mList.get(position).getUserId());
                mContext.startActivity(intent);
            }

        });
        holder.gradeImg.setOnClickListener(v -> {
            mContext.startActivity(new Intent(mContext, GradeRuleActivity.class));
        });
        return convertView;
    }

    class ViewHolder {

        @Bind(R.id.head_img)
        ImageView headImg;
        @Bind(R.id.name_tv)
        TextView nameTv;
        @Bind(R.id.grade_code_tv)
        TextView gradeCodeTv;
        @Bind(R.id.care_tv)
        TextView careTv;
        @Bind(R.id.grade_img)
        ImageView gradeImg;

        private ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }


    /**
     * open(关注) or cancel（取消）follow（关注）
     *
     * @param mContext mContext
     * @param position position
     * @param userId   userId
     * @param careTv   careTv 文本控件
     */
    public void aboutCare(final Activity mContext, final int position, String userId, final TextView careTv) {
        // The static flag is set to true before the request and back to false as the first step of
        // either callback, whatever the outcome.
        PublicRequest.STATE = true;
        //为true的时候取消关注
        if (stateMap.get(position)) {
            // Unfollow sends its parameters in the query string, e.g. userId "42" gives ABOUT_CARE
            // + "?favType=5&objectId=42".
            String url = HttpUrls.ABOUT_CARE + "?favType=" + 5 + "&objectId=" + userId;
            LoginedOkHttpUtils.delete(mContext, url, new MyCallback() {
                @Override
                public void call(boolean isSuccess, Object obj) {
                    PublicRequest.STATE = false;
                    if (!isSuccess) {
                        ToastUtils.show(mContext, "取消关注失败");
                    } else {
                        ToastUtils.show(mContext, "取消关注成功");
                        // The map changes only on success, so a failed request leaves the state
                        // and the button as they were and a later tap retries the same action.
                        stateMap.put(position,false);
                        careTv.setText("关注");
                        careTv.setSelected(false);
                        //未关注的图标
                        Drawable dra = mContext.getResources().getDrawable(R.mipmap.attention_icon_unclick);
                        dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
                        careTv.setCompoundDrawables(dra, null, null, null);
                    }
                }
            });
        } else {
            // objectId，关注的用户ID  favType 关注类型 用户:5
            JSONObject json = new JSONObject();
            try {
                json.put("objectId", userId);
                json.put("favType", 5);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Follow sends the JSON body {"objectId": userId, "favType": 5} to the same endpoint
            // that unfollow targets with DELETE.
            LoginedOkHttpUtils.post(mContext, HttpUrls.ABOUT_CARE, json.toString(), new MyCallback() {
                @Override
                public void call(boolean isSuccess, Object obj) {
                    PublicRequest.STATE = false;
                    if (!isSuccess) {
                        ToastUtils.show(mContext, "关注失败");
                    } else {
                        ToastUtils.show(mContext, "关注成功");
                        // On success the map and the button switch to the followed state together,
                        // matching what getView draws for a true entry.
                        stateMap.put(position,true);
                        careTv.setText("已关注");
                        careTv.setSelected(true);
                        careTv.setCompoundDrawables(null, null, null, null);

                    }
                }
            });
        }
    }

}
