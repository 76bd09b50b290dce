/*
 * Supplies four payment-option cards to an adapter view, and the card at selectItem is drawn
 * larger. Each getView call inflates a fresh item_pay_card view and fills it by position, so no
 * state carries over between calls. setSelectItem changes the highlighted card and triggers a
 * redraw only when the index differs.
 */
package com.lorvara.huanyuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.utils.DisplayUtil;

public class PayCardAdapter extends BaseAdapter {
    private Context mContext;
    private String balance;
    /**
     * Index of the enlarged card. It starts at 0, so the first card is enlarged until
     * setSelectItem picks another.
     */
    private int selectItem;

    public PayCardAdapter(Context mContext, String balance) {
        this.mContext = mContext;
        this.balance = balance;
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void setSelectItem(int selectItem) {
        if (this.selectItem != selectItem) {
            this.selectItem = selectItem;
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_pay_card, null);

        ImageView showImg = (ImageView) view.findViewById(R.id.show_img);
        TextView nameTv = (TextView) view.findViewById(R.id.name_tv);
        TextView contentTv = (TextView) view.findViewById(R.id.content_tv);
        // Only position 1, the account option, shows the balance text. Positions 0, 2 and 3 show
        // fixed text, and the cards appear in order 0 to 3.
        if (position == 1) {
            showImg.setImageResource(R.mipmap.account_pay);
            nameTv.setText("账户余额支付");
            contentTv.setText("可用余额：" + balance);
        } else if (position == 3) {
            showImg.setImageResource(R.mipmap.wechat_pay);
            nameTv.setText("微信支付");
            contentTv.setText("推荐5.0及以上版本\n的用户使用");
        } else if (position == 2) {
            showImg.setImageResource(R.mipmap.zfb_pay);
            nameTv.setText("支付宝支付");
            contentTv.setText("推荐有支付宝账号\n的用户使用");
        }else if (position == 0) {
            showImg.setImageResource(R.mipmap._union_pay);
            nameTv.setText("银联快捷支付");
            contentTv.setText("优先使用此支付方式");
        }

        // The selected card's image gets 200 by 250 dp and no margin. The others get 180 by 230 dp
        // with a 10 dp left and top margin, so each unselected image is 20 dp smaller on both
        // sides and offset 10 dp from the top-left corner.
        if (position == selectItem) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DisplayUtil.dip2px(mContext, 200f), DisplayUtil.dip2px(mContext, 250f));
            params.setMargins(0, 0, 0, 0);
            showImg.setLayoutParams(params);
        } else {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DisplayUtil.dip2px(mContext, 180f), DisplayUtil.dip2px(mContext, 230f));
            params.setMargins(DisplayUtil.dip2px(mContext, 10f), DisplayUtil.dip2px(mContext, 10f), 0, 0);
            showImg.setLayoutParams(params);
        }
        return view;
    }
}
