/*
 * Binds a RecyclerView to a list whose rows all share one layout. onCreateViewHolder inflates that
 * layout into a ViewHolder. onBindViewHolder passes the holder and its item to the subclass's
 * convert and sets the tap handler. The data methods change the list and send the matching notify
 * call.
 */
package com.galvarel.online.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list, one layout per row; subclasses fill a row in convert. A tap on
 * a row reports its position and item to the OnItemClickListener.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context context;
    protected List<T> datas;
    private final int layoutId;
    private OnItemClickListener onItemClickListener;

    public BaseAdapter(Context context, int layoutId, List<T> datas) {
        this.context = context;
        this.layoutId = layoutId;
        // A null list becomes an empty one, so getItemCount never meets null through the
        // constructor or setDatas.
        this.datas = datas != null ? datas : new ArrayList<>();
    }

    public abstract void convert(ViewHolder holder, T item);

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(context, LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        convert(holder, datas.get(position));
        holder.itemView.setOnClickListener(v -> {
            // Reads the position when the tap happens rather than at bind time, because rows can
            // shift after binding. The bounds check drops a tap on a row being removed (-1) or one
            // past the list's end.
            int pos = holder.getLayoutPosition();
            if (onItemClickListener != null && pos >= 0 && pos < datas.size()) {
                onItemClickListener.onItemClick(pos, datas.get(pos));
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public List<T> getDatas() {
        return datas;
    }

    public void setDatas(List<T> datas) {
        this.datas = datas != null ? datas : new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Notifies the new last index: a list of 3 grows to 4 and row 3 is reported inserted.
     */
    public void addData(T data) {
        datas.add(data);
        notifyItemInserted(datas.size() - 1);
    }

    /**
     * index must lie in 0..size or addAll throws; the notified range starts at index and spans
     * list.size() rows.
     */
    public void addDatas(int index, List<T> list) {
        datas.addAll(index, list);
        notifyItemRangeInserted(index, list.size());
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * The item arrives as Object, so the listener casts it.
         */
        void onItemClick(int position, Object obj);
    }
}
