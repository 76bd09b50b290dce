/*
 * Lists users from CareBean items, each with a button that screens or unscreens that user through
 * the server. Each row shows name, avatar, level image and score, and the button text follows the
 * per-position flag in map. A tap sends a DELETE or a POST to the screened-users path for that
 * user. Only a successful response flips the flag and the button text; a failed one shows the
 * server's message. Tapping the avatar opens the user's profile, and tapping the level image opens
 * the grade rules.
 */
package com.lorvara.huanyuan.adapter;

import android.app.Activity;
import android.content.Intent;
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
import com.lorvara.huanyuan.bean.CareBean;
import com.lorvara.huanyuan.callback.MyCallback;
import com.lorvara.huanyuan.http.LoginedOkHttpUtils;
import com.lorvara.huanyuan.utils.GradeUtils;
import com.lorvara.huanyuan.utils.HttpLoadImg;
import com.lorvara.huanyuan.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyScreenAdapter extends BaseAdapter {

	private List<CareBean> mList;
	private Activity mContext;
	// Whether the user at each position is currently screened
	private Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();

	public MyScreenAdapter(Activity context, List<CareBean> list) {
		mContext = context;
		mList = list;
		// Every listed user starts as screened. A null list leaves the map empty, matching
		// getCount's zero.
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				map.put(i, true);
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
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_screen, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Falls back to the user name when the nickname is null or empty.
		holder.nameTv
				.setText(TextUtils.isEmpty(mList.get(position).getNickName()) ? mList
						.get(position).getUserName() : mList.get(position)
						.getNickName());
		HttpLoadImg.loadHead(mContext, mList.get(position).getAvatar(),
				holder.headImg);
		holder.gradeImg.setImageDrawable(GradeUtils.getGrade(mContext, mList
				.get(position).getLevel()));
		holder.gradeCodeTv.setText("评分 " + mList.get(position).getGradeScore());
		// A true flag means the user is screened, so the button shows the cancel text; false shows
		// the screen text.
		holder.careTv.setText(map.get(position) ? "取消屏蔽" : "屏蔽");
		holder.careTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The flag is read at tap time, so a change made by an earlier callback decides
				// which request is sent.
				if (map.get(position)) {
					deleteScreenUser(mList.get(position).getUserId(), holder,
							position);
				} else {
					screenUser(mList.get(position).getUserId(), holder,
							position);
				}
			}
		});
		holder.headImg.setOnClickListener((v) -> {
			Intent intent = new Intent(mContext, PersonInfoActivity.class);
			intent.putExtra("user_id", mList.get(position).getUserId());
			mContext.startActivity(intent);
		});
		holder.gradeImg.setOnClickListener((v) -> {
			mContext.startActivity(new Intent(mContext,
					GradeRuleActivity.class));
		});
		return convertView;
	}

	/**
	 * Sends a DELETE for the user. On success the flag becomes false and the row's button switches
	 * back to the screen label.
	 */
	private void deleteScreenUser(String id, ViewHolder holder, int position) {
		LoginedOkHttpUtils.delete(mContext, "/users/screenedUsers/" + id,
				new MyCallback() {
					@Override
					public void call(boolean isSuccess, Object obj) {
						try {
							// The response is parsed as JSON in both outcomes: a failure toast
							// shows its message field, and a JSONException is only printed.
							JSONObject response = new JSONObject(obj.toString());
							if (!isSuccess) {
								ToastUtils.show(mContext,
										response.getString("message"));
							} else {
								map.put(position, false);
								ToastUtils.show(mContext, "取消屏蔽成功");
								holder.careTv.setText("屏蔽");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Posts an empty JSON object to the same path. Success marks the position screened again and
	 * switches the button to the cancel text.
	 */
	private void screenUser(String id, ViewHolder holder, int position) {
		JSONObject body = new JSONObject();
		LoginedOkHttpUtils.post(mContext, "/users/screenedUsers/" + id,
				body.toString(), new MyCallback() {
					@Override
					public void call(boolean isSuccess, Object obj) {
						try {
							JSONObject response = new JSONObject(obj.toString());
							if (!isSuccess) {
								ToastUtils.show(mContext,
										response.getString("message"));
							} else {
								map.put(position, true);
								ToastUtils.show(mContext, "已屏蔽该用户");
								holder.careTv.setText("取消屏蔽");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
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
}
