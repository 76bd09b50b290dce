/* Stand-in for the lljjcoder citypickerview library's CityPicker (not served by any registry):
 * a bottom popup (a full-screen translucent Dialog) with a title bar (取消 / title / 确定) and three lists,
 * province, city and district, over the small table in CityData. 确定 passes
 * {province, city, district, postal code} to OnCityItemClickListener.onSelected (always 4 values, also
 * with onlyShowProvinceAndCity(true), where the district list is hidden and its current row is passed);
 * 取消, a tap on the dimmed area or back call onCancel(). The listener is read when a button is pressed,
 * so it may be set after show(). */
package com.lljjcoder.citypickerview.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CityPicker {

    public interface OnCityItemClickListener {
        void onSelected(String... citySelected);

        void onCancel();
    }

    public static class Builder {
        private final Context context;
        private int textSize = 18;
        private String title = "选择地区";
        private int backgroundPop = 0xa0000000;
        private String titleBackgroundColor = "#E9E9E9";
        private String titleTextColor = "#000000";
        private String confirTextColor = "#000000";
        private String cancelTextColor = "#000000";
        private String province;
        private String city;
        private String district;
        private int textColor = 0xff585858;
        private int visibleItemsCount = 5;
        private boolean onlyShowProvinceAndCity;

        public Builder(Context context) {
            this.context = context;
        }

        /** Text size of the list rows, in sp. */
        public Builder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        /** Colour of the dimmed area around the popup. */
        public Builder backgroundPop(int backgroundPop) {
            this.backgroundPop = backgroundPop;
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            this.titleBackgroundColor = color;
            return this;
        }

        public Builder titleTextColor(String color) {
            this.titleTextColor = color;
            return this;
        }

        public Builder confirTextColor(String color) {
            this.confirTextColor = color;
            return this;
        }

        public Builder cancelTextColor(String color) {
            this.cancelTextColor = color;
            return this;
        }

        /** Row selected when the popup opens; the first row if the name is not in the table. */
        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        // The lists never wrap around; every caller passes false to the three *Cyclic setters.
        public Builder provinceCyclic(boolean cyclic) {
            // The argument is ignored here, whereas in citypickerview true makes that wheel wrap
            // from its last row back to its first.
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            return this;
        }

        /** Height of the lists, in rows. */
        public Builder visibleItemsCount(int visibleItemsCount) {
            this.visibleItemsCount = visibleItemsCount;
            return this;
        }

        public Builder onlyShowProvinceAndCity(boolean onlyShowProvinceAndCity) {
            this.onlyShowProvinceAndCity = onlyShowProvinceAndCity;
            return this;
        }

        public CityPicker build() {
            return new CityPicker(this);
        }
    }

    private final Builder builder;
    private final Map<String, Map<String, List<String[]>>> data = CityData.load();
    private final Dialog dialog;
    private final Column provinceColumn;
    private final Column cityColumn;
    private final Column districtColumn;
    private final int rowHeight;
    private List<String[]> districts;
    private OnCityItemClickListener listener;

    private CityPicker(Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        rowHeight = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.textSize,
                context.getResources().getDisplayMetrics()) * 2.2f);

        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(builder.backgroundPop);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);
        root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setBackgroundColor(Color.parseColor(builder.titleBackgroundColor));
        TextView cancelTv = titleText(context, "取消", builder.cancelTextColor);
        TextView titleTv = titleText(context, builder.title, builder.titleTextColor);
        TextView confirmTv = titleText(context, "确定", builder.confirTextColor);
        titleBar.addView(cancelTv);
        titleBar.addView(titleTv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(confirmTv);
        panel.addView(titleBar);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    String[] district = districts.get(districtColumn.selected);
                    listener.onSelected(provinceColumn.items.get(provinceColumn.selected),
                            cityColumn.items.get(cityColumn.selected), district[0], district[1]);
                }
            }
        });

        LinearLayout lists = new LinearLayout(context);
        provinceColumn = new Column(context, lists, 0);
        cityColumn = new Column(context, lists, 1);
        districtColumn = new Column(context, lists, 2);
        if (builder.onlyShowProvinceAndCity) {
            districtColumn.listView.setVisibility(View.GONE);
        }
        panel.addView(lists);
        dialog.setContentView(root);

        List<String> provinceNames = new ArrayList<>(data.keySet());
        int p = Math.max(0, provinceNames.indexOf(builder.province));
        List<String> cityNames = new ArrayList<>(data.get(provinceNames.get(p)).keySet());
        int c = Math.max(0, cityNames.indexOf(builder.city));
        int d = 0;
        List<String[]> rows = data.get(provinceNames.get(p)).get(cityNames.get(c));
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i)[0].equals(builder.district)) {
                d = i;
            }
        }
        select(p, c, d);
    }

    private TextView titleText(Context context, String text, String color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.parseColor(color));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setGravity(Gravity.CENTER);
        int pad = rowHeight / 3;
        tv.setPadding(pad * 2, pad, pad * 2, pad);
        return tv;
    }

    /** Fills the three lists for the given rows of province, city and district. */
    private void select(int p, int c, int d) {
        List<String> provinceNames = new ArrayList<>(data.keySet());
        Map<String, List<String[]>> cities = data.get(provinceNames.get(p));
        List<String> cityNames = new ArrayList<>(cities.keySet());
        districts = cities.get(cityNames.get(c));
        List<String> districtNames = new ArrayList<>();
        for (String[] row : districts) {
            districtNames.add(row[0]);
        }
        provinceColumn.show(provinceNames, p);
        cityColumn.show(cityNames, c);
        districtColumn.show(districtNames, d);
    }

    public void show() {
        dialog.show();
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    /** One list; a tap selects the row and refills the lists to its right. */
    private class Column extends BaseAdapter implements AdapterView.OnItemClickListener {
        final ListView listView;
        final int level;
        List<String> items = new ArrayList<>();
        int selected;

        Column(Context context, LinearLayout parent, int level) {
            this.level = level;
            listView = new ListView(context);
            listView.setAdapter(this);
            listView.setOnItemClickListener(this);
            parent.addView(listView, new LinearLayout.LayoutParams(0, rowHeight * builder.visibleItemsCount, 1));
        }

        void show(List<String> items, int selected) {
            this.items = items;
            this.selected = selected;
            notifyDataSetChanged();
            listView.setSelectionFromTop(selected, rowHeight * (builder.visibleItemsCount / 2));
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (level == 0) {
                select(position, 0, 0);
            } else if (level == 1) {
                select(provinceColumn.selected, position, 0);
            } else {
                select(provinceColumn.selected, cityColumn.selected, position);
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = (TextView) convertView;
            if (tv == null) {
                tv = new TextView(parent.getContext());
                tv.setGravity(Gravity.CENTER);
                tv.setSingleLine(true);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.textSize);
                tv.setTextColor(builder.textColor);
                tv.setLayoutParams(new ListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
            }
            tv.setText(items.get(position));
            tv.setBackgroundColor(position == selected ? 0x22000000 : Color.TRANSPARENT);
            return tv;
        }
    }
}
