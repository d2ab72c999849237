/*
 * Turns a city list into rows of three kinds and draws each row as a plain TextView built in code.
 * The kinds are one locate row, section headers, and city rows. setData rebuilds the rows as: the
 * locate row, a "热门" header with every hot city, then a header at each change of initial letter,
 * each followed by its cities. Hot cities therefore appear twice. updateLocateState changes only
 * how the locate row is drawn and what a tap on it does. getLetterPosition lets a side index jump
 * to a header or to the locate row.
 */
package com.velvitro.mobook.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvitro.mobook.entity.City;
import com.velvitro.mobook.entity.LocateState;

import java.util.ArrayList;
import java.util.List;

/**
 * City picker list: the located city first, then the hot cities, then every city under its
 * pinyin initial (the data is expected sorted by pinyin).
 */
public class CityListAdapter extends BaseAdapter {

    /**
     * These constants are both row kinds and ListView view types, so they must stay within 0 to
     * getViewTypeCount() - 1.
     */
    private static final int TYPE_LOCATE = 0;
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_CITY = 2;

    private Context context;
    private final List<Row> rows = new ArrayList<>();
    /**
     * Starts as locating, so the locate row reads "正在定位..." and ignores taps until
     * updateLocateState is called.
     */
    private int locateState = LocateState.LOCATING;
    private String locatedCity;
    private OnCityClickListener onCityClickListener;

    public interface OnCityClickListener {
        void onCityClick(String name);

        void onLocateClick();
    }

    public CityListAdapter(Context context) {
        this.context = context;
        // The locate row exists before setData, so the list always has at least one row.
        rows.add(new Row(TYPE_LOCATE, "定位"));
    }

    public void setData(List<City> cities) {
        // Rows are rebuilt from scratch, so calling setData again never duplicates entries.
        rows.clear();
        rows.add(new Row(TYPE_LOCATE, "定位"));
        if (cities != null) {
            // The hot header is added on the first hot city only. If no city is hot, there is no
            // "热门" section.
            boolean hotHeader = false;
            for (City city : cities) {
                if (city.isHot()) {
                    if (!hotHeader) {
                        rows.add(new Row(TYPE_HEADER, "热门"));
                        hotHeader = true;
                    }
                    rows.add(new Row(TYPE_CITY, city.getName()));
                }
            }
            // A header is added whenever a city's letter differs from the previous city's, which
            // is why the input must be sorted by pinyin. An unsorted run like beijing, chengdu,
            // baoding gives headers B, C, B.
            String last = null;
            for (City city : cities) {
                String letter = letterOf(city.getPinyin());
                if (!letter.equals(last)) {
                    rows.add(new Row(TYPE_HEADER, letter));
                    last = letter;
                }
                rows.add(new Row(TYPE_CITY, city.getName()));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * state is one of LocateState's values; city is the located name on success.
     */
    public void updateLocateState(int state, String city) {
        locateState = state;
        locatedCity = city;
        notifyDataSetChanged();
    }

    /**
     * Row of the section for a side-bar letter ("定位", "热门" or A–Z), or -1 if there is none.
     */
    public int getLetterPosition(String letter) {
        for (int i = 0; i < rows.size(); i++) {
            Row row = rows.get(i);
            // City rows are skipped so a city whose name equals a letter cannot match. The locate
            // row matches "定位". The first matching header wins.
            if (row.type != TYPE_CITY && row.text.equals(letter)) {
                return i;
            }
        }
        return -1;
    }

    public void setOnCityClickListener(OnCityClickListener onCityClickListener) {
        this.onCityClickListener = onCityClickListener;
    }

    /**
     * Examples: "beijing" gives "B"; null or "" gives "#"; a pinyin starting with a digit gives
     * "#".
     */
    private static String letterOf(String pinyin) {
        if (TextUtils.isEmpty(pinyin)) {
            return "#";
        }
        char c = Character.toUpperCase(pinyin.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position).text;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position).type;
    }

    @Override
    public boolean isEnabled(int position) {
        // Headers are disabled so the ListView does not treat them as selectable items.
        return rows.get(position).type != TYPE_HEADER;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Row row = rows.get(position);
        // A recycled TextView is fully restyled below, including its layout params and click
        // listener, so nothing depends on the row it showed before.
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        float density = context.getResources().getDisplayMetrics().density;
        tv.setGravity(Gravity.CENTER_VERTICAL);
        // Sizes are dp scaled by density. At density 3, padding is 45px, headers are 84px tall and
        // city rows 132px.
        tv.setPadding((int) (15 * density), 0, (int) (15 * density), 0);
        if (row.type == TYPE_HEADER) {
            tv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (28 * density)));
            tv.setBackgroundColor(Color.parseColor("#F2F2F2"));
            tv.setTextColor(Color.parseColor("#999999"));
            tv.setTextSize(13);
            // Only the displayed text is expanded; row.text keeps "热门" so getLetterPosition can
            // still find it.
            tv.setText("热门".equals(row.text) ? "热门城市" : row.text);
            tv.setOnClickListener(null);
            tv.setClickable(false);
            return tv;
        }
        tv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (44 * density)));
        tv.setBackgroundColor(Color.WHITE);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setTextSize(15);
        if (row.type == TYPE_LOCATE) {
            // Success counts only with a non-empty name. Success with an empty name shows the
            // failure text.
            if (locateState == LocateState.SUCCESS && !TextUtils.isEmpty(locatedCity)) {
                tv.setText("当前定位城市：" + locatedCity);
            } else if (locateState == LocateState.LOCATING) {
                tv.setText("正在定位...");
            } else {
                tv.setText("定位失败，点击重新定位");
            }
        } else {
            tv.setText(row.text);
        }
        // locateState and locatedCity are read when the tap happens, not when the row was drawn,
        // so a later state update changes what the tap does.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCityClickListener == null) {
                    return;
                }
                if (row.type == TYPE_CITY) {
                    onCityClickListener.onCityClick(row.text);
                } else if (locateState == LocateState.SUCCESS && !TextUtils.isEmpty(locatedCity)) {
                    onCityClickListener.onCityClick(locatedCity);
                } else if (locateState != LocateState.LOCATING) {
                    onCityClickListener.onLocateClick();
                }
            }
        });
        return tv;
    }

    private static class Row {
        final int type;
        final String text;

        Row(int type, String text) {
            this.type = type;
            // Null text is stored as "", so the equals calls in getLetterPosition and getView
            // cannot throw.
            this.text = text == null ? "" : text;
        }
    }
}
