/*
 * A drop-down popup that lists items in a RecyclerView, showing each item's toString as its label.
 * The constructor inflates the layout, sizes the window to its content and binds a MyAdapter over
 * the given list. It also passes the caller's click listener straight to that adapter, so click
 * positions refer to that list.
 */
package com.galvarel.online.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.online.R;
import com.galvarel.online.adapter.base.BaseAdapter;
import com.galvarel.online.adapter.base.ViewHolder;
import com.galvarel.online.utils.RecyclerViewUtil;

import java.util.List;

public class SpinnerPopWindow<T> extends PopupWindow {
    private MyAdapter mAdapter;
    private List<T> list;
    private LayoutInflater inflater;
    private RecyclerView mListView;
    private Context context;


    public SpinnerPopWindow(Context context, List<T> list, BaseAdapter.OnItemClickListener onItemClickListener) {
        super(context);
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
        init(onItemClickListener);
    }

    private void init(BaseAdapter.OnItemClickListener onItemClickListener) {
        View view = inflater.inflate(R.layout.spiner_window_layout, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup takes key and touch focus while it is shown.
        setFocusable(true);
        // A fully transparent background, so only the inflated layout's own visuals appear.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);

        mListView = view.findViewById(R.id.listview);
        mAdapter = new MyAdapter(context, list);
        RecyclerViewUtil.init(context, mListView, mAdapter);
        // 设置ListView Item Click Listener
        mAdapter.setOnItemClickListener(onItemClickListener);
    }


    /**
     * An inner class so it can reuse the popup's type parameter T. Each row uses
     * spiner_item_layout.
     */
    class MyAdapter extends BaseAdapter<T> {
        public MyAdapter(Context context, List<T> datas) {
            super(context, R.layout.spiner_item_layout, datas);
        }

        @Override
        public void convert(ViewHolder holder, T item) {
            // The item's toString alone sets the row text, so a null item would throw here.
            holder.setText(R.id.tv_name, item.toString());
        }
    }
}
