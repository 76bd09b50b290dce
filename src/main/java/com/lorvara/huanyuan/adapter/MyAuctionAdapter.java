/*
 * Supplies list rows for auction items, filling each reused row from an AuctionedBean and changing
 * labels, buttons and click targets according to the type given at construction. getView parses
 * the item's details JSON to find an image, sets name and price, then picks per-type texts, times
 * and visibility. Taps on the two action buttons go to the listener set through
 * setOnItemChildClickListner, along with the row position. Taps on the content area open a details
 * screen for types 0 and 1 and a publishing screen otherwise.
 */
package com.lorvara.huanyuan.adapter;

import android.content.Context;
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.activity.AuctionedDetailsActivity;
import com.lorvara.huanyuan.activity.MyAuctionActivity;
import com.lorvara.huanyuan.activity.PublicAuctionActivity;
import com.lorvara.huanyuan.bean.AttchedsBean;
import com.lorvara.huanyuan.bean.AuctionedBean;
import com.lorvara.huanyuan.bean.DetailsBean;
import com.lorvara.huanyuan.utils.GsonUtils;
import com.lorvara.huanyuan.utils.HttpLoadImg;

import java.util.List;

public class MyAuctionAdapter extends BaseAdapter {
	private List<AuctionedBean> mList;
	private Context mContext;
	private OnItemChildClickListner listner;
	/**
	 * Display mode chosen by the caller. getView handles 0 through 3 and skips the per-type step
	 * for any other value.
	 */
	private int type;

	public MyAuctionAdapter(Context context, List<AuctionedBean> list, int type) {
		mContext = context;
		mList = list;
		this.type = type;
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
		// Rows are recycled: a new row is inflated only when none is offered, and its holder is
		// stored as the tag so later calls skip the view lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_myauction, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Gson gson = GsonUtils.createGson();
		holder.contentTv.setText(mList.get(position).getProdName());
		// details holds a JSON array of DetailsBean, parsed again on every getView call.
		List<DetailsBean> beanList = gson.fromJson(
				mList.get(position).getDetails(),
				new TypeToken<List<DetailsBean>>() {
				}.getType());
		// Every entry whose prodInfo equals the fixed label is checked, so each such entry with
		// attachments starts an image load into the same view.
		for (int i = 0; i < beanList.size(); i++) {
			if (beanList.get(i).getProdInfo().equals("项目附件")) {
				List<AttchedsBean> attchedList = gson.fromJson(beanList.get(i)
						.getAttacheds(), new TypeToken<List<AttchedsBean>>() {
				}.getType());
				// Only the first attachment's file URL is shown; an empty list leaves the image
				// view as it was.
				if (attchedList.size() != 0) {
					HttpLoadImg.loadImg(mContext, attchedList.get(0).getFileUrl(), holder.showImg);
				}
			}
		}
		holder.priceTv.setText(AuctionedDetailsActivity.deletePoint(mList.get(
				position).getParValue()));
		switch (type) {
		case 0:
			// The enter button is visible only while getInvestCount is zero; any other count hides
			// it.
			if (mList.get(position).getInvestCount() == 0) {
				holder.enterTv.setVisibility(View.VISIBLE);
			} else {
				holder.enterTv.setVisibility(View.GONE);
			}
			holder.delayTv.setVisibility(View.GONE);
			holder.enterTv.setText("下架");
			// A null or empty closedAt prints a fixed placeholder. Otherwise each 'T' in the
			// timestamp is replaced by a space before it is shown.
			if (TextUtils.isEmpty(mList.get(position).getClosedAt())) {
				holder.timeTv.setText("截止时间： 暂无");
			} else {
				holder.timeTv.setText("截止时间："
						+ (TextUtils.isEmpty(mList.get(position).getClosedAt()) ? "空"
								: mList.get(position).getClosedAt()
										.replace("T", " ")));
			}
			holder.callTv
					.setText(mList.get(position).getStats().getBidCount() + " 次出价");
			holder.tabTv.setText("当前价");
			break;
		// Both action buttons are hidden in this mode even though their texts are still set.
		case 1:
			holder.delayTv.setVisibility(View.GONE);
			holder.enterTv.setVisibility(View.GONE);
			holder.delayTv.setText("删除");
			holder.enterTv.setText("编辑");
			holder.timeTv.setText("成交时间："
					+ (TextUtils.isEmpty(mList.get(position).getSucceedAt()) ? "空"
							: mList.get(position).getSucceedAt()
									.replace("T", " ")));
			holder.callTv
					.setText(mList.get(position).getStats().getBidCount() + " 次出价");
			break;
		case 2:
			holder.enterTv.setText("编辑");
			holder.delayTv.setVisibility(View.VISIBLE);
			holder.delayTv.setText("删除");
			holder.timeTv.setText("截止时间："
					+ (TextUtils.isEmpty(mList.get(position).getClosedAt()) ? "空"
							: mList.get(position).getClosedAt()
									.replace("T", " ")));
			holder.callTv
					.setText(mList.get(position).getStats().getBidCount() + " 次出价");
			break;
		// Hides the time group, price and bid count and shows the creation time instead. The
		// delete text comes from a string resource here.
		case 3:
			holder.timeGroup.setVisibility(View.GONE);
			holder.tabTv.setText("发布未完成");
			holder.priceTv.setVisibility(View.GONE);
			holder.callTv.setVisibility(View.GONE);
			holder.delayTv.setVisibility(View.VISIBLE);
			holder.delayTv.setText(R.string.delete);
			holder.enterTv.setText("编辑");
			holder.timeTv.setText("创建时间："
					+ (TextUtils.isEmpty(mList.get(position).getCreatedAt()) ? "空"
							: mList.get(position).getCreatedAt()
									.replace("T", " ")));
			break;
		default:
			break;
		}
		// Fresh listeners are attached on each call, replacing those from the row's previous
		// position. Both call listner directly, so setOnItemChildClickListner must run before a
		// button is tapped.
		holder.delayTv.setOnClickListener((v) -> {
			listner.childClick(holder.delayTv, position);
		});
		holder.enterTv.setOnClickListener((v) -> {
			listner.childClick(holder.enterTv, position);
		});
		if (type == 0 || type == 1) {
			holder.contentGroup.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,
							AuctionedDetailsActivity.class);
					intent.putExtra("prodCode", mList.get(position)
							.getProdCodeId());
					mContext.startActivity(intent);
				}
			});
		} else {
			holder.contentGroup.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,
							PublicAuctionActivity.class);
					// The chosen bean travels through the static MyAuctionActivity.bean field, not
					// the intent, so it is assigned before startActivity.
					MyAuctionActivity.bean = mList.get(position);
					mContext.startActivity(intent);
				}
			});
		}
		return convertView;
	}

	public void setOnItemChildClickListner(OnItemChildClickListner listner) {
		this.listner = listner;
	}

	/**
	 * Receives the tapped button view (delayTv or enterTv) and the row position.
	 */
	public interface OnItemChildClickListner {
		void childClick(View v, int position);
	}

	class ViewHolder {
		@Bind(R.id.time_group)
		ViewGroup timeGroup;
		@Bind(R.id.price_tv)
		TextView priceTv;
		@Bind(R.id.call_tv)
		TextView callTv;
		@Bind(R.id.enter_tv)
		TextView enterTv;
		@Bind(R.id.delay_tv)
		TextView delayTv;
		@Bind(R.id.time_tv)
		TextView timeTv;
		@Bind(R.id.tab_tv)
		TextView tabTv;
		@Bind(R.id.content_tv)
		TextView contentTv;
		@Bind(R.id.create_time_tv)
		TextView createTimeTv;
		@Bind(R.id.show_img)
		ImageView showImg;
		@Bind(R.id.content_group)
		ViewGroup contentGroup;

		private ViewHolder(View v) {
			ButterKnife.bind(this, v);
		}
	}
}
