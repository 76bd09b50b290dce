/*
 * Lets the user pick a start or end time from hourly slots over five days and returns it to the
 * caller as a "date" extra. init labels the days and starts two threads that build the hour lists.
 * Each thread posts to handler, which sets the grid adapters on the thread that created it. A grid
 * tap joins that day's date with the tapped hour, and the now button returns the current time with
 * is_now. setFinishResult reports either choice with the requested type as the result code and
 * closes the screen.
 */
package com.lorvara.huanyuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.basic.BaseActivity;
import com.lorvara.huanyuan.fragment.PublicFragment;
import com.lorvara.huanyuan.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class ChoiceDateActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    @Bind(R.id.title_name_tv)
    TextView titleTv;
    @Bind(R.id.today_tv)
    TextView todayTv;
    @Bind(R.id.today_gridview)
    GridView todayGridView;
    @Bind(R.id.tomorrow_tv)
    TextView tomorrowTv;
    @Bind(R.id.tomorrow_gridview)
    GridView tomorrowGridView;
    @Bind(R.id.now_auction_tv)
    TextView nowAuctionTv;
    @Bind(R.id.three_tv)
    TextView threeTv;
    @Bind(R.id.three_gridview)
    GridView threeGridView;
    @Bind(R.id.four_tv)
    TextView fourTv;
    @Bind(R.id.four_gridview)
    GridView fourGridView;
    @Bind(R.id.five_tv)
    TextView fiveTv;
    @Bind(R.id.five_gridview)
    GridView fiveGridView;

    private int type;
    /**
     * todayList stays null until its worker thread assigns it, while tomorrowList starts empty and
     * is filled in place; tomorrowList backs the tomorrow grid and the three later days.
     */
    private List<String> todayList, tomorrowList = new ArrayList<>();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_date);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Defaults to 9999 when the extra is missing; that matches neither type, so the title and
        // the now button stay as laid out.
        type = getIntent().getIntExtra("type", 9999);
        if (type == PublicFragment.START_TIME) {
            titleTv.setText("选择开拍时间");
        } else if (type == PublicFragment.END_TIME) {
            titleTv.setText("选择截止时间");
            //设置截止时间时隐藏 立即拍
            nowAuctionTv.setVisibility(View.GONE);
        }
        todayTv.setText(DateUtils.transfShowDate(DateUtils.getToday(false)) + "(今天)");
        tomorrowTv.setText(DateUtils.transfShowDate(DateUtils.getTomorrow(false)) + "(明天)");
        // The labels use day offsets 2, 3 and 4, the same offsets onItemClick uses for the
        // matching grids.
        threeTv.setText(DateUtils.transfShowDate(DateUtils.getForDay(false,2)));
        fourTv.setText(DateUtils.transfShowDate(DateUtils.getForDay(false,3)));
        fiveTv.setText(DateUtils.transfShowDate(DateUtils.getForDay(false,4)));
        new Thread(new Runnable() {
            @Override
            public void run() {
                todayList = DateUtils.todayShow();
                handler.sendEmptyMessage(1);
            }
        }).start();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Appends "10:00" through "23:00", fourteen entries, and then signals with what 0;
                // the loop has no condition of its own and ends only at j == 23.
                for (int j = 10; ; j++) {
                    tomorrowList.add(j + ":00");
                    if (j == 23) {
                        handler.sendEmptyMessage(0);
                        break;
                    }
                }

            }
        }).start();
    }

    /**
     * Runs from the handler once the hour list is complete, so each grid gets all fourteen
     * entries.
     */
    private void setAdapter() {
        // Tomorrow and days +2 to +4 share one hour list.
        tomorrowGridView.setAdapter(new DateAdapter(this,tomorrowList));
        threeGridView.setAdapter(new DateAdapter(this,tomorrowList));
        fourGridView.setAdapter(new DateAdapter(this,tomorrowList));
        fiveGridView.setAdapter(new DateAdapter(this,tomorrowList));
    }

    @Override
    public void back(View v) {
        finish();
    }

    @OnClick({R.id.now_auction_tv})
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            //点击立即拍
            case R.id.now_auction_tv:
                intent = new Intent();
                intent.putExtra("date",DateUtils.getNowDate());
                intent.putExtra("is_now",true);
                setFinishResult(intent);
                break;
        }
    }

    @OnItemClick({R.id.today_gridview,R.id.tomorrow_gridview, R.id.three_gridview,
            R.id.four_gridview,R.id.five_gridview})
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        switch (parent.getId()){
            case R.id.today_gridview:
                intent = new Intent();
                // The result is the day string, a space, the tapped entry and ":00"; a tapped
                // "10:00" ends as " 10:00:00".
                intent.putExtra("date",DateUtils.getToday(true) + " " + todayList.get(position) + ":00");
                setFinishResult(intent);
                break;
            case R.id.tomorrow_gridview:
                intent = new Intent();
                intent.putExtra("date", DateUtils.getTomorrow(true) + " " + tomorrowList.get(position) + ":00");
                setFinishResult(intent);
                break;
            case R.id.three_gridview:
                intent = new Intent();
                // Days three to five reuse tomorrowList, so a given position picks the same hour
                // on each of those days.
                intent.putExtra("date",DateUtils.getForDay(true,2) + " " + tomorrowList.get(position) + ":00");
                setFinishResult(intent);
                break;
            case R.id.four_gridview:
                intent = new Intent();
                intent.putExtra("date",DateUtils.getForDay(true,3) + " " + tomorrowList.get(position) + ":00");
                setFinishResult(intent);
                break;
            case R.id.five_gridview:
                intent = new Intent();
                intent.putExtra("date",DateUtils.getForDay(true,4) + " " + tomorrowList.get(position) + ":00");
                setFinishResult(intent);
                break;
        }
    }

    /**
     * Created during construction, before onCreate starts the threads, so it exists when they
     * post; with no looper passed it uses the creating thread's, and the adapters are set there
     * rather than on the workers.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // what 1 comes from the today thread; any other value, here 0 from the hour thread,
            // fills the other four grids.
            if (msg.what == 1) {
                todayGridView.setAdapter(new DateAdapter(ChoiceDateActivity.this,todayList));
            } else {
                setAdapter();
            }
            // Returning false passes the message on to the Handler's own handleMessage, which does
            // nothing for a plain Handler.
            return false;
        }
    });

    /**
     * 根据不同类型返回
     *
     * @param intent
     */
    private void setFinishResult(Intent intent) {
        // The result code equals the requested type; for any other type no result is set before
        // the screen finishes.
        switch (type) {
            case PublicFragment.START_TIME:
                setResult(PublicFragment.START_TIME, intent);
                break;
            case PublicFragment.END_TIME:
                setResult(PublicFragment.END_TIME, intent);
                break;
        }
        finish();
    }
}
