/*
 * Shows at most three auctioned items as image cells, and tapping a cell opens that item's details
 * screen. getView parses the item's details JSON text with Gson into DetailsBean entries. From the
 * attachment entry it reads an AttchedsBean list, whose first fileUrl becomes the cell image. The
 * click handler passes the item's prodCodeId to AuctionedDetailsActivity under the extra key
 * prodCode.
 */
package com.lorvara.huanyuan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.activity.AuctionedDetailsActivity;
import com.lorvara.huanyuan.bean.AttchedsBean;
import com.lorvara.huanyuan.bean.AuctionedBean;
import com.lorvara.huanyuan.bean.DetailsBean;
import com.lorvara.huanyuan.utils.GsonUtils;
import com.lorvara.huanyuan.utils.HttpLoadImg;

import java.util.List;

public class SearchHorizontalAdapter extends BaseAdapter {
    private Context mContext;
    private List<AuctionedBean> dataList;

    public SearchHorizontalAdapter(Context mContext, List<AuctionedBean> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list gives 0 cells and longer lists are cut to 3, so five items show only
        // positions 0 to 2.
        return null == dataList ? 0 : dataList.size() > 3 ? 3 : dataList.size();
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
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_horizontal_img, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A Gson instance from GsonUtils is built on every getView call and reused for both the
        // details list and the attachment list.
        Gson gson = GsonUtils.createGson();
        // getDetails holds a JSON array as text, which is read as a list of DetailsBean.
        List<DetailsBean> detailsBeenList = gson.fromJson(dataList
                .get(position).getDetails(), new TypeToken<List<DetailsBean>>() {
        }.getType());
        for (int i = 0; i < detailsBeenList.size(); i++) {
            // Only the entry labelled as the project attachment supplies the image, and it loads
            // its first attachment's fileUrl, or no URL when that list is empty. If several
            // entries match, the last one loaded is the one shown.
            if (detailsBeenList.get(i).getProdInfo().equals("项目附件")) {
                List<AttchedsBean> attchedsBeanList = gson.fromJson(detailsBeenList.get(i)
                        .getAttacheds(), new TypeToken<List<AttchedsBean>>() {
                }.getType());
                HttpLoadImg.loadImg(mContext, attchedsBeanList.isEmpty() ? null : attchedsBeanList.get(0)
                        .getFileUrl(), holder.showImg);
            }
        }
        // A new listener is set on each call, so a reused cell always opens the item at its
        // current position.
        holder.showImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AuctionedDetailsActivity.class);
                intent.putExtra("prodCode", dataList.get(position).getProdCodeId());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Holds the one image of an item_horizontal_img cell, filled by ButterKnife.bind in the
     * constructor.
     */
    class ViewHolder {
        @Bind(R.id.show_img)
        ImageView showImg;

        private ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
