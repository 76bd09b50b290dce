/*
 * Fills a list with one card per HomeBean: the seller's name, avatar, level badge, follow button,
 * total view count and a horizontal RecyclerView of that seller's products, which are parsed from
 * a JSON string on each bind. Rows are recycled, so all per-row state lives in maps keyed by list
 * position rather than in the views. careStateMap holds the follow state: getView seeds it from
 * the bean the first time a position is bound, and aboutCare changes it only after the server
 * accepts a follow or unfollow. aboutLike and setAdvertAdapter keep per-product like state in the
 * same position-keyed way. Both request methods set PublicRequest.STATE to true before sending and
 * reset it to false in the callback.
 */
package com.lorvara.huanyuan.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.activity.AuctionedDetailsActivity;
import com.lorvara.huanyuan.activity.ChoiceLoginActivity;
import com.lorvara.huanyuan.activity.GradeRuleActivity;
import com.lorvara.huanyuan.activity.ShopActivity;
import com.lorvara.huanyuan.bean.AttchedsBean;
import com.lorvara.huanyuan.bean.DetailsBean;
import com.lorvara.huanyuan.bean.HomeBean;
import com.lorvara.huanyuan.bean.ProductsBean;
import com.lorvara.huanyuan.callback.MyCallback;
import com.lorvara.huanyuan.divider.HomeItemDecoration;
import com.lorvara.huanyuan.http.HttpUrls;
import com.lorvara.huanyuan.http.LoginedOkHttpUtils;
import com.lorvara.huanyuan.http.PublicRequest;
import com.lorvara.huanyuan.utils.CardUtils;
import com.lorvara.huanyuan.utils.GradeUtils;
import com.lorvara.huanyuan.utils.GsonUtils;
import com.lorvara.huanyuan.utils.HttpLoadImg;
import com.lorvara.huanyuan.utils.RulePopUtils;
import com.lorvara.huanyuan.utils.SPUtils;
import com.lorvara.huanyuan.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeAdapter extends BaseAdapter {
    private Activity mContext;
    private List<HomeBean> mList;
    /**
     * This is the width passed in by the caller. It sets each row's pager height to three fifths
     * of the width.
     */
    private int width;
    private Gson gson;
    /**
     * Each entry maps a position to the view that last bound it. Because rows are recycled, one
     * view can appear under several positions.
     */
    private Map<Integer, ViewGroup> guideMap = new HashMap<>();
    private Map<Integer, RecyclerView> recyclerViewMap = new HashMap<>();
    /**
     * The outer key is the list position and the inner key is a product index. likeNumMap stores
     * the like counts as the strings the server returns.
     */
    private Map<Integer, Map<Integer, Boolean>> likeMap = new HashMap<>();
    private Map<Integer, Map<Integer, String>> likeNumMap = new HashMap<>();
    private Map<Integer, List<ProductsBean>> prodMap = new HashMap<>();
    /**
     * Once set, an entry outlives rebinds, so a successful follow tap stays visible after the row
     * scrolls away and back.
     */
    private Map<Integer, Boolean> careStateMap = new HashMap<>();
    /**
     * This holds the index of the product that a like tap acts on for each position.
     * setAdvertAdapter sets it to 0.
     */
    private Map<Integer, Integer> currentIdMap = new HashMap<>();
    /**
     * A single decoration instance is shared by every row's RecyclerView. getView removes it
     * before adding it, so a recycled RecyclerView never carries it twice.
     */
    private HomeItemDecoration itemDecoration;
    private int lastPosition;

    public HomeAdapter(Activity mContext, List<HomeBean> mList, int width) {
        this.mContext = mContext;
        this.mList = mList;
        this.width = width;
        lastPosition = 0;
        gson = GsonUtils.createGson();
        itemDecoration = new HomeItemDecoration(mContext);
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so getView is never called.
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
            // On a new row, the holder is stored as the view's tag, and later reuses read it back
            // instead of binding again.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ViewGroup.LayoutParams llp = holder.mViewPager.getLayoutParams();
        // Division happens before multiplication, so the remainder is dropped first. For example,
        // a width of 1082 gives 1082 / 5 = 216, and 216 * 3 = 648.
        llp.height = width / 5 * 3;
        holder.mViewPager.setLayoutParams(llp);

        guideMap.put(position, holder.guidell);
        recyclerViewMap.put(position, holder.mRecyclerView);

        holder.titleTv.setText(mList.get(position).getUserName());
        HttpLoadImg.loadHead(mContext, mList.get(position).getAvatar(), holder.headImg);//加载用户头像

        holder.gradeImg.setImageDrawable(GradeUtils.getGrade(mContext, mList.get(position).getLevel()));

        // The products field is a JSON string and is parsed again on every bind. The result
        // replaces this position's entry in prodMap.
        List<ProductsBean> prodList = gson.fromJson(mList.get(position).getProducts(), new TypeToken<List<ProductsBean>>() {}.getType());
        prodMap.put(position, prodList);

        // This value is overwritten below from careStateMap, which wins once a tap has changed it.
        holder.careTv.setSelected(mList.get(position).getFollowed());

        // A position's follow state is read from the bean on its first bind; later binds keep what
        // a follow or unfollow tap left in careStateMap. The label and icon are set on every bind.
        if (careStateMap.get(position) == null) {
            if (lastPosition == 0 && position == 0) {
                lastPosition++;
            }
            //关注
            careStateMap.put(position, mList.get(position).getFollowed());
        }
        // This unboxing cannot hit null, because the block above has just seeded the entry.
        if (careStateMap.get(position)) {
            holder.careTv.setSelected(true);
            holder.careTv.setText("已关注");
            holder.careTv.setCompoundDrawables(null, null, null, null);
        } else {
            holder.careTv.setSelected(false);
            holder.careTv.setText("关注");
            Drawable dra = mContext.getResources().getDrawable(R.mipmap.attention_icon_unclick);
            dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
            holder.careTv.setCompoundDrawables(dra, null, null, null);
        }

        // The last row hides its separator line, and every other row shows it again in case the
        // view was recycled.
        if (position == getCount() - 1) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }

        holder.cardImg.setImageDrawable(CardUtils.getDrawable(mContext, position));

        // A new layout manager is built on each bind, since the recycled RecyclerView may have
        // been showing another seller.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewMap.get(position).setLayoutManager(manager);

        // This sums every product's click count, which the code parses from a string. For example,
        // counts "3" and "10" give "13次围观". An empty product list gives 0, and a non-numeric count
        // makes parseInt throw.
        int allNum = 0;
        for (int i = 0; i < prodMap.get(position).size(); i++) {
            allNum += Integer.parseInt(prodMap.get(position).get(i).getStats().getClickCount());
        }
        holder.clickNumTv.setText(allNum + "次围观");
        // A new product adapter is built per bind with the seller's user id, plus a footer row
        // appended after the products.
        HomeRecycleAdapter adapter = new HomeRecycleAdapter(mContext, prodMap.get(position), mList.get(position).getUserId());
        adapter.setFooterView(LayoutInflater.from(mContext).inflate(R.layout.item_home_recycler_footer, null));
        recyclerViewMap.get(position).setAdapter(adapter);
        recyclerViewMap.get(position).removeItemDecoration(itemDecoration);
        recyclerViewMap.get(position).addItemDecoration(itemDecoration);


        // The listeners capture this bind's position and are reassigned on every bind, so a
        // recycled row opens the current seller's shop.
        holder.cardImg.setOnClickListener(v -> mContext.startActivity(new Intent(mContext, ShopActivity.class)
                .putExtra("user_id", mList.get(position).getUserId())));//卡片跳转店铺

        holder.headImg.setOnClickListener(v -> mContext.startActivity(new Intent(mContext, ShopActivity.class)
                .putExtra("user_id", mList.get(position).getUserId())));//头像跳转店铺

        holder.titleTv.setOnClickListener(v -> mContext.startActivity(new Intent(mContext, ShopActivity.class)
                .putExtra("user_id", mList.get(position).getUserId())));

        holder.careTv.setOnClickListener(v -> {
            // The login flag is read from shared preferences on each tap. A user who is not logged
            // in is sent to the login screen and no request is made.
            boolean isLogin = (boolean) SPUtils.get(mContext, "login_data", "is_login_key", false);
            if (!isLogin) {
                mContext.startActivity(new Intent(mContext, ChoiceLoginActivity.class));
            } else {
                aboutCare(mContext, position, mList.get(position).getUserId(), holder.careTv);//关注
            }
        });

        holder.gradeImg.setOnClickListener(v -> {
            mContext.startActivity(new Intent(mContext, GradeRuleActivity.class));
        });

        // The postage tag, fidelity tag and star icon all open the same rule popup.
        holder.expressTv.setOnClickListener(v -> RulePopUtils.showPop(mContext));

        holder.fidelityTv.setOnClickListener(v -> RulePopUtils.showPop(mContext));

        holder.starImg.setOnClickListener(v -> RulePopUtils.showPop(mContext));

        return convertView;
    }

    /**
     * The holder's fields are filled by the generated ViewBinder when the constructor calls
     * ButterKnife.bind.
     */
    class ViewHolder {
        @Bind(R.id.title_tv)
        TextView titleTv;
        @Bind(R.id.head_img)
        ImageView headImg;
        @Bind(R.id.content_tv)
        TextView contentTv;
        @Bind(R.id.click_num_tv)
        TextView clickNumTv;
        @Bind(R.id.like_img)
        TextView likeImg;
        @Bind(R.id.mViewPager)
        ViewPager mViewPager;
        @Bind(R.id.guide_ll)
        LinearLayout guidell;
        @Bind(R.id.now_price_tv)
        TextView nowPriceTv;
        @Bind(R.id.care_tv)
        TextView careTv;
        @Bind(R.id.grade_img)
        ImageView gradeImg;
        @Bind(R.id.express_tv)
        TextView expressTv;
        @Bind(R.id.fidelity_tv)
        TextView fidelityTv;
        @Bind(R.id.star_img)
        ImageView starImg;
        @Bind(R.id.mRecyclerView)
        RecyclerView mRecyclerView;
        @Bind(R.id.card_img)
        ImageView cardImg;
        @Bind(R.id.line_view)
        View lineView;

        private ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Builds like state for one position from its products, shows product 0's name, price, like
     * count and click count, and toggles the tag labels. It then collects detail images and resets
     * the current product index. prodList must be non-empty, because index 0 is read directly.
     */
    private void setAdvertAdapter(Activity mContext, int position, List<ProductsBean> prodList, ViewHolder holder) {
        Map<Integer, Boolean> likedMap = new HashMap<>();
        Map<Integer, String> numMap = new HashMap<>();
        for (int i = 0; i < prodList.size(); i++) {
            likedMap.put(i, prodList.get(i).getStats().getLiked());
            numMap.put(i, prodList.get(i).getStats().getLikeCount());
        }
        likeMap.put(position, likedMap);
        likeNumMap.put(position, numMap);

        // Unboxing product 0's liked flag needs at least one product whose stats give a non-null
        // liked value.
        if (likeMap.get(position).get(0)) {
            holder.likeImg.setSelected(true);
        } else {
            holder.likeImg.setSelected(false);
        }
        holder.likeImg.setOnClickListener(v -> {
            // The index and its like state are read when the tap happens, not when the listener is
            // set. This lets the tap follow whichever product currentIdMap names at that moment.
            int currentId = currentIdMap.get(position);
            aboutLike(mContext, prodList.get(currentId).getProdCodeId(), holder.likeImg, likeMap.get(position).get(currentId), position, currentId);//点赞
        });
        holder.contentTv.setText(prodList.get(0).getProdName().trim());

        holder.nowPriceTv.setText(AuctionedDetailsActivity.deletePoint(prodList.get(0).getParValue()));

        holder.likeImg.setText(prodList.get(0).getStats().getLikeCount());
        holder.clickNumTv.setText(prodList.get(0).getStats().getClickCount() + " 次围观");

        // The tags are matched as substrings of their toString form, so any tag text containing
        // "postagePaid" or "fidelity" counts as a match.
        String tags = prodList.get(0).getTags().toString();
        /**
         * 是否包邮
         */
        if (tags.contains("postagePaid")) {
            holder.expressTv.setVisibility(View.VISIBLE);
        } else {
            holder.expressTv.setVisibility(View.GONE);
        }
        /**
         * 是否保真
         */
        if (tags.contains("fidelity")) {
            holder.fidelityTv.setVisibility(View.VISIBLE);
        } else {
            holder.fidelityTv.setVisibility(View.GONE);
        }

        //拍品详情图
        List<AttchedsBean> imgList = new ArrayList<>();
        for (int i = 0; i < prodList.size(); i++) {
            JsonArray array = prodList.get(i).getDetails();
            List<DetailsBean> detailsList = gson.fromJson(array, new TypeToken<List<DetailsBean>>() {
            }.getType());
            for (int j = 0; j < detailsList.size(); j++) {
                // Only details whose prodInfo equals "项目附件" contribute, and each contributes just
                // the first of its attachments.
                if (detailsList.get(j).getProdInfo().equals("项目附件")) {
                    List<AttchedsBean> attchedList = gson.fromJson(detailsList.get(j).getAttacheds(), new TypeToken<List<AttchedsBean>>() {
                    }.getType());
                    imgList.add(attchedList.get(0));
                }
            }
        }

        ImageView img;
        List<View> list = new ArrayList<>();
        for (int i = 0; i < imgList.size(); i++) {
            img = new ImageView(mContext);
            HttpLoadImg.loadImg(mContext, imgList.get(i).getFileUrl(), img);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            list.add(img);
        }
        ImageView[] tips = new ImageView[imgList.size()];
        // The count is capped at 6. For example, 8 images give 6, and a single image clears the
        // guide container.
        int length = tips.length > 6 ? 6 : tips.length;

        if (length == 1) {
            guideMap.get(position).removeAllViews();
        }
        // This is set last, so a like tap acts on product 0 until the index is changed.
        currentIdMap.put(position, 0);
    }

    /**
     * 点赞
     */
    public void aboutLike(Activity mContext, String momentId, TextView likeTv, boolean isLike, int position, int currentId) {
        // The flag is set before either request and cleared first in each callback, whether the
        // request succeeds or fails.
        PublicRequest.STATE = true;
        // A liked product is unliked with a DELETE, and an unliked one is liked with a POST whose
        // body is an empty JSON object. Both use the same URL.
        if (isLike) {
            LoginedOkHttpUtils.delete(mContext, HttpUrls.aboutLike(momentId), new MyCallback() {
                @Override
                public void call(boolean isSuccess, Object obj) {
                    PublicRequest.STATE = false;
                    if (!isSuccess) {
                        ToastUtils.show(mContext, "取消点赞失败");
                    } else {
                        try {
                            // The new count is taken from the response's data.likeCount and
                            // written both to likeNumMap and to the label. The view and the maps
                            // then agree without another fetch.
                            JSONObject response = new JSONObject(obj.toString());
                            ToastUtils.show(mContext, "取消点赞成功");
                            likeMap.get(position).put(currentId, false);
                            likeNumMap.get(position).put(currentId, response.getJSONObject("data").getString("likeCount"));
                            likeTv.setSelected(false);
                            likeTv.setText(response.getJSONObject("data").getString("likeCount"));
                        } catch (Exception e) {

                        }
                    }
                }
            });
        } else {
            JSONObject json = new JSONObject();
            LoginedOkHttpUtils.post(mContext, HttpUrls.aboutLike(momentId), json.toString(), new MyCallback() {
                @Override
                public void call(boolean isSuccess, Object obj) {
                    PublicRequest.STATE = false;
                    if (!isSuccess) {
                        ToastUtils.show(mContext, "点赞失败");
                    } else {
                        try {
                            JSONObject response = new JSONObject(obj.toString());
                            ToastUtils.show(mContext, "点赞成功");
                            // The map entry is flipped only on success, so the next tap on this
                            // product sends the opposite request.
                            likeMap.get(position).put(currentId, true);
                            likeNumMap.get(position).put(currentId, response.getJSONObject("data").getString("likeCount"));
                            likeTv.setSelected(true);
                            likeTv.setText(response.getJSONObject("data").getString("likeCount"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * careStateMap decides the direction, so the position must already have been bound by getView.
     * A following seller gets a DELETE, and any other seller gets a POST. Both requests carry
     * favType 5 and the user id as objectId.
     */
    public void aboutCare(Activity mContext, int position, String userId, TextView careTv) {
        PublicRequest.STATE = true;
        if (careStateMap.get(position)) {
            // Unfollow sends its parameters as a query string because this DELETE call takes no
            // body.
            String url = HttpUrls.ABOUT_CARE + "?favType=5&objectId=" + userId;
            LoginedOkHttpUtils.delete(mContext, url, new MyCallback() {
                @Override
                public void call(boolean isSuccess, Object obj) {
                    PublicRequest.STATE = false;
                    if (!isSuccess) {
                        ToastUtils.show(mContext, "取消关注失败");
                    } else {
                        ToastUtils.show(mContext, "取消关注成功");
                        // The map is updated only on success, so a failed request leaves the
                        // button and the stored state as they were.
                        careStateMap.put(position, false);
                        careTv.setText("关注");
                        careTv.setSelected(false);
                        Drawable dra = mContext.getResources().getDrawable(R.mipmap.attention_icon_unclick);
                        dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
                        careTv.setCompoundDrawables(dra, null, null, null);
                    }
                }
            });
        } else {
            JSONObject json = new JSONObject();
            try {
                // The follow body has the same two fields that the unfollow request puts in its
                // query string.
                json.put("objectId", userId);
                json.put("favType", 5);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LoginedOkHttpUtils.post(mContext, HttpUrls.ABOUT_CARE, json.toString(), new MyCallback() {
                @Override
                public void call(boolean isSuccess, Object obj) {
                    PublicRequest.STATE = false;
                    if (!isSuccess) {
                        ToastUtils.show(mContext, "关注失败");
                    } else {
                        ToastUtils.show(mContext, "关注成功");
                        // Storing true here makes later rebinds show "已关注" and makes the next tap
                        // unfollow.
                        careStateMap.put(position, true);
                        careTv.setText("已关注");
                        careTv.setSelected(true);
                        careTv.setCompoundDrawables(null, null, null, null);
                    }
                }
            });
        }
    }

}
