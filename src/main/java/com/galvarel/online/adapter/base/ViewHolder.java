/*
 * Lets BaseAdapter's convert set text, colour and visibility on a row's child views by id. Each
 * view is cached after its first lookup, so rebinding a recycled row skips the tree search.
 */
package com.galvarel.online.adapter.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of BaseAdapter that finds the row's views by id (once each) to set them.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(Context context, View itemView) {
        super(itemView);
    }

    private View getView(int id) {
        View view = views.get(id);
        // A missing id caches null, which the next call searches for again; the setters then throw
        // on it.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    public void setText(int id, String text) {
        ((TextView) getView(id)).setText(text);
    }

    public void setTextColor(int id, int color) {
        ((TextView) getView(id)).setTextColor(color);
    }

    public void setViewVisiable(int id, int visibility) {
        getView(id).setVisibility(visibility);
    }
}
