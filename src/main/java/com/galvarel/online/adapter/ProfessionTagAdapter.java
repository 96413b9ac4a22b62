/*
 * Turns a list of classes into tag views for a flow layout. setData swaps the list, and the count
 * and item methods read from it. getView builds a centred, padded text view with a right and
 * bottom margin for each position.
 */
package com.galvarel.online.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvarel.controller.bean.ClassBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The classes of a profession as tags (one text per class name) for a FlowViewGroup.
 */
public class ProfessionTagAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Starts empty, so getCount returns 0 until setData is called.
     */
    private List<ClassBean> data = new ArrayList<>();

    public ProfessionTagAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list itself and does not call notifyDataSetChanged, so the caller decides
     * when the view refreshes.
     */
    public void setData(List<ClassBean> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ClassBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * convertView is ignored, so each call builds a new TextView.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The density is cut to an int, so on a 2.75 screen dp is 2 and 10 * dp is 20 pixels, not
        // 27.
        int dp = (int) context.getResources().getDisplayMetrics().density;
        TextView tag = new TextView(context);
        tag.setText(getItem(position).getName());
        tag.setTextColor(Color.parseColor("#333333"));
        tag.setGravity(Gravity.CENTER);
        tag.setPadding(10 * dp, 4 * dp, 10 * dp, 4 * dp);
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The gap sits after and below each tag, so neighbours are 8 dp apart and the first row
        // and column touch the edge.
        lp.setMargins(0, 0, 8 * dp, 8 * dp);
        tag.setLayoutParams(lp);
        return tag;
    }
}
