/*
 * Keeps a list of data items between an optional single header row and, at the end, an optional
 * count row followed by an optional footer row, and shows them to a RecyclerView as one flat list.
 * Header and trailing rows are null placeholders in two side lists, rebuilt by resetHeadFoot from
 * the overridable hasHeadView, hasCountView and hasFootView, and the lastHas flags cache those
 * answers. Each mutator first changes the data list, then compares the cached flags with the
 * current answers. If any differs it rebuilds the placeholders and refreshes everything; otherwise
 * it sends a ranged notification, shifted by one when a header exists, and refreshes the count
 * row. View types 0, 1 and 2 mark header, footer and count rows, and data rows use getItemType
 * plus 3, which onCreateViewHolder undoes before asking onCreateItem for a row object wrapped in
 * one of the nested holders.
 */
package com.galvarel.online.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.online.widget.adapter.item.AdapterCountItem;
import com.galvarel.online.widget.adapter.item.AdapterFootItem;
import com.galvarel.online.widget.adapter.item.AdapterHeadItem;
import com.galvarel.online.widget.adapter.item.AdapterItem;
import com.galvarel.online.widget.adapter.item.AdapterLoadMoreEndFootItem;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * <p>描述：通用的RecyclerView adapter</p>
 * 做此类主要是封装condition的add与delete方法。
 * 支持：headView,listData,footView结构。其中head,foot尤其适用于LoadMore等帮助类。
 * <p>
 *
 * @param <T> 泛型实体类
 */
public abstract class CommonRcvAdapter<T> extends RecyclerView.Adapter implements IAdapter<T> {
    private final boolean DEBUG = false;
    /**
     * Holds one null placeholder when a header is shown, otherwise nothing; only its size matters,
     * as the offset of the first data row.
     */
    private final List<Object> mHeadList = new ArrayList<>();
    /**
     * Data rows in display order; the constructors and setData copy the given list into a new
     * LinkedList, so the caller's list object is not kept.
     */
    private LinkedList<T> mDataList = new LinkedList<>();
    /**
     * Trailing placeholders: a count-row entry first, then a footer entry, each present only if
     * its flag was true at the last reset.
     */
    private final List<Object> mFootList = new ArrayList<>();
    /**上次是否有头部控件, 在数据改变时会进行重置。*/
    private boolean lastHasHeadView = false;
    /**上次是否有表格控件, 在数据改变时会进行重置。*/
    private boolean lastHasCountView = false;
    /**上次是否有底部控件, 在数据改变时会进行重置。*/
    private boolean lastHasFootView = false;

    /**
     * 构造函数
     *
     * @param dataList 数据
     */
    protected CommonRcvAdapter(List<T> dataList) {
        if (dataList != null) {
            mDataList = new LinkedList<T>(dataList);
        } else {
            mDataList = new LinkedList<>();
        }
        // 重置头尾数据
        resetHeadFoot();
        // 刷新显示
        notifyDataSetChanged();
    }

    /**
     * 构造函数
     *
     * @param dataList         数据
     * @param addHeadFootFlags true：重置头尾，false：只重置头部
     */
    protected CommonRcvAdapter(List<T> dataList, boolean addHeadFootFlags) {
        if (dataList != null) {
            mDataList = new LinkedList<T>(dataList);
        } else {
            mDataList = new LinkedList<>();
        }
        // With false only the header placeholder is built, so the foot list stays empty and the
        // count and footer flags stay false until a later full reset.
        if (addHeadFootFlags) {
            // 重置头尾数据
            resetHeadFoot();
        } else {
            // 重置头部数据
            resetHead();
        }
        // 刷新显示
        notifyDataSetChanged();
    }

    /**
     * 局部刷新
     * <p>
     * 用于 XRecyclerView，位置向后偏移一个头部
     *
     * @param position 位置
     */
    public final void notifyItemChangedWithXRecyclerView(int position) {
        // Adds a fixed offset of one row, whatever lastHasHeadView says; position 4 refreshes
        // adapter row 5.
        super.notifyItemRangeChanged(
                position + 1,
                1
        );
    }

    @SuppressWarnings("DuplicatedCode")
    @Override
    public final void addData(@NonNull T data) {
        // Null items are dropped silently despite the annotation, and nothing is notified.
        if (data == null) { // 无效的数据
            return;
        }
        // Taken before the add, so it is the new item's data index: with 5 items it is 5, notified
        // as row 6 when a header exists.
        final int curPosition = mDataList.size();
        // 添加数据
        mDataList.add(data);
        // 刷新
        if (isChangeHeadFoot()) {
            // 重置头尾数据
            resetHeadFoot();
            // 刷新显示
            notifyDataSetChanged();
        } else {
            notifyItemInserted(curPosition + (lastHasHeadView ? 1 : 0));
            // getCounterPosition is read after the add, so it already points at the count row's
            // new place at the end.
            if (lastHasCountView)
                notifyItemChanged(getCounterPosition());
        }
    }

    @SuppressWarnings("DuplicatedCode")
    @Override
    public final void addDatas(List<T> dataList) {
        if (dataList == null) { // 无效的数据
            return;
        }
        // 遍历删除无效的数据
        List<T> useDataList = new ArrayList<>(dataList.size());
        // Nulls are filtered first so the notified range matches what was really added; a list of
        // 3 with one null inserts 2 rows.
        for (T data : dataList) {
            if (data != null) {
                useDataList.add(data);
            }
        }
        final int curPosition = mDataList.size();
        // 添加数据
        mDataList.addAll(useDataList);
        // 刷新
        if (isChangeHeadFoot()) {
            // 重置头尾数据
            resetHeadFoot();
            // 刷新显示
            notifyDataSetChanged();
        } else {
            // Range starts after the old last data row plus the header offset.
            notifyItemRangeInserted(curPosition + (lastHasHeadView ? 1 : 0), useDataList.size());
            if (lastHasCountView)
                notifyItemChanged(getCounterPosition());
        }
    }

    @SuppressWarnings("DuplicatedCode")
    @Override
    public final void insertData(int position, @NonNull T data) {
        // 检查点的有效性, 删除无效的数据
        if (position < 0 || position > mDataList.size() || data == null) {
            // position may equal the data size, which appends; anything outside 0..size, or a null
            // item, is ignored.
            return;
        }
        // 添加数据
        mDataList.add(position, data);
        // 刷新显示
        if (isChangeHeadFoot()) {
            // 重置头尾数据
            resetHeadFoot();
            // 刷新显示
            notifyDataSetChanged();
        } else {
            // The insertion index is a data index, so the header offset turns it into an adapter
            // row.
            notifyItemInserted(position + (lastHasHeadView ? 1 : 0));
            if (lastHasCountView)
                notifyItemChanged(getCounterPosition());
        }
    }

    @SuppressWarnings("DuplicatedCode")
    @Override
    public final void insertDatas(int position, List<T> dataList) {
        // 检查点的有效性, 删除无效的数据
        if (position < 0 || position > mDataList.size() || dataList == null) {
            return;
        }
        // 遍历删除无效的数据
        List<T> useDataList = new ArrayList<>(dataList.size());
        // Same null filtering as addDatas, so the list is inserted as one block without gaps.
        for (T data : dataList) {
            if (data != null) {
                useDataList.add(data);
            }
        }
        // 添加数据
        mDataList.addAll(position, useDataList);
        // 刷新显示
        if (isChangeHeadFoot()) {
            // 重置头尾数据
            resetHeadFoot();
            // 刷新显示
            notifyDataSetChanged();
        } else {
            // The range covers only the non-null items, starting at the insertion index plus the
            // header offset.
            notifyItemRangeInserted(position + (lastHasHeadView ? 1 : 0), useDataList.size());
            if (lastHasCountView)
                notifyItemChanged(getCounterPosition());
        }
    }

    @SuppressWarnings("DuplicatedCode")
    @Override
    public final void removeData(int position) {
        // No bounds check here: an index outside 0..size-1 makes LinkedList.remove throw
        // IndexOutOfBoundsException before any notification.
        mDataList.remove(position);
        // 刷新显示
        if (isChangeHeadFoot()) {
            // 重置头尾数据
            resetHeadFoot();
            // 刷新显示
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(position + (lastHasHeadView ? 1 : 0));
            if (lastHasCountView)
                notifyItemChanged(getCounterPosition());
        }
    }

    @SuppressWarnings("DuplicatedCode")
    @Override
    public final void removeDatas(int position, int itemCount) {
        // Only the start index is checked; the loop below clips the count.
        if (position < 0 || position >= mDataList.size()) {
            return;
        }

        int deleteCount = 0;
        // Removes at the same index each time because later items shift down, and stops counting
        // once the list runs out. Size 5, position 3, itemCount 4 removes 2. A zero or negative
        // itemCount removes nothing.
        for (int i = 0; i < itemCount; i++) {
            if (position < mDataList.size()) {
                mDataList.remove(position);
                deleteCount++;
            }
        }
        // 刷新显示
        if (isChangeHeadFoot()) {
            // 重置头尾数据
            resetHeadFoot();
            // 刷新显示
            notifyDataSetChanged();
        } else {
            // deleteCount, not itemCount, is notified so the range matches the rows really
            // removed.
            notifyItemRangeRemoved(position + (lastHasHeadView ? 1 : 0), deleteCount);
            if (lastHasCountView)
                notifyItemChanged(getCounterPosition());
        }
    }

    @Override
    public final void clearDatas() {
        // Always a full refresh, whether or not the head and foot state changed.
        mDataList.clear();
        // 重置头尾数据
        resetHeadFoot();
        // 刷新显示
        notifyDataSetChanged();
    }

    @Override
    public final void updateData(int position, @NonNull T data) {
        // 检查点的有效性, 删除无效的数据
        if (position < 0 || position >= mDataList.size() || data == null) {
            return;
        }
        // 替换数据
        mDataList.remove(position);
        // Remove then add at the same index replaces the item; the size is unchanged, so the count
        // row is not refreshed.
        mDataList.add(position, data);
        // 刷新显示
        if (isChangeHeadFoot()) {
            // 重置头尾数据
            resetHeadFoot();
            // 刷新显示
            notifyDataSetChanged();
        } else {
            notifyItemChanged(position + (lastHasHeadView ? 1 : 0));
        }
    }

    @Override
    public final boolean contains(T data) {
        // Uses equals on the stored items, scanning the linked list from the start.
        return mDataList.contains(data);
    }

    @Override
    public final boolean isDataEmpty() {
        return mDataList.isEmpty();
    }

    @Override
    public void release() {
        // Head and foot lists are cleared and then rebuilt by resetHeadFoot from the current
        // flags, so header, count or footer rows can remain after release.
        mDataList.clear();
        mHeadList.clear();
        mFootList.clear();
        resetHeadFoot();
        notifyDataSetChanged();
    }

    /**
     * position is a data index: the header offset is added after the flags are reset, and unlike
     * the mutators no full refresh is sent if the head or foot state changed.
     */
    @Override
    public final void updateItem(int position) {
        // 重置头尾数据
        resetHeadFoot();
        // 刷新item
        notifyItemChanged(position + (lastHasHeadView ? 1 : 0));
    }

    @Override
    public boolean hasHeadView() {
        return false;
    }

    /**
     * The default puts every data row in one type. Overrides should return values of zero or more,
     * so that adding 3 never lands on the header, footer or count types 0 to 2.
     */
    @Override
    public int getItemType(int position, T condition) {
        return 0;
    }

    /**
     * Called only when hasHeadView is true; a subclass that turns the header on must return a
     * non-null item here, because the holder calls getLayoutResId on it.
     */
    @Override
    public AdapterHeadItem onCreateHeadItem() {
        return null;
    }

    @Override
    public boolean hasCountView() {
        return false;
    }

    @Override
    public AdapterCountItem onCreateCountItem() {
        return null;
    }

    @Override
    public boolean hasFootView() {
        // Backed by the package-private showFootView field, which starts as false.
        return showFootView;
    }

    /** 是否显示底部控件 */
    boolean showFootView;

    /**
     * Changes whether the footer row exists and rebuilds the placeholders with a full refresh, so
     * isChangeHeadFoot sees no difference afterwards.
     */
    public void showFootView(boolean isShow) {
        showFootView = isShow;
        // 重置头尾数据
        resetHeadFoot();
        // 刷新显示
        notifyDataSetChanged();
    }

    @Override
    public AdapterFootItem onCreateFootItem() {
        // A new instance for each footer holder created.
        return new AdapterLoadMoreEndFootItem();
    }

    /**
     * 判断是否需要更新头尾
     *
     * @return true:需要更新头尾
     */
    private boolean isChangeHeadFoot() {
        // Compares the answers cached at the last reset with the current ones. Any difference
        // means rows appear or vanish at the edges, so callers send a full refresh instead of
        // ranged notifications.
        return (lastHasHeadView != hasHeadView()) // 头部是否改变
                || (lastHasCountView != hasCountView()) // 表格头是否改变
                || (lastHasFootView != hasFootView()); // 底部是否改变
    }

    @Override
    public void updateHeaderAndFooter() {
        resetHeadFoot();
        // 刷新显示
        notifyDataSetChanged();
    }

    /**
     * 重置头尾数据
     */
    private void resetHeadFoot() {
        // 清空
        mHeadList.clear();
        // Both lists are cleared first so repeated resets never stack placeholders.
        mFootList.clear();
        // 头部
        lastHasHeadView = hasHeadView();
        if (lastHasHeadView) {
            mHeadList.add(null);
        }
        // 表格头部
        lastHasCountView = hasCountView();
        if (lastHasCountView) {
            // Added to the foot list before the footer placeholder, so the count row comes just
            // before the footer row.
            mFootList.add(null);
        }
        // 底部
        lastHasFootView = hasFootView();
        if (lastHasFootView) {
            mFootList.add(null);
        }
    }

    /**
     * 重置头部数据
     */
    private void resetHead() {
        // 清空
        mHeadList.clear();
        // 头部
        lastHasHeadView = hasHeadView();
        if (lastHasHeadView) {
            mHeadList.add(null);
        }
    }

    @Override
    public final int getItemCount() {
        // Header, count row, footer and 3 items give 1 + 3 + 2 = 6 rows.
        return mHeadList.size() + mDataList.size() + mFootList.size();
    }

    @Override
    public final T getItem(int position) {
        // Converts an adapter row to a data index. With a header, row 0 gives -1 and yields null,
        // as do the trailing rows.
        int p = position - mHeadList.size();
        if (p < 0 || p >= mDataList.size()) {
            return null;
        }
        // LinkedList.get walks the list, so the cost grows with the index.
        return mDataList.get(p);
    }

    @Override
    public void setData(List<T> dataList) {
        if (dataList != null) {
            // The list is copied, and the head and foot are always rebuilt with a full refresh.
            mDataList = new LinkedList<T>(dataList);
        } else {
            mDataList = new LinkedList<>();
        }
        // 重置头尾数据
        resetHeadFoot();
        // 刷新显示
        notifyDataSetChanged();
    }

    @Override
    public final List<T> getData() {
        if (mDataList == null) {
            return new ArrayList<>();
        }
        // Returns a copy; changes to it do not reach the adapter.
        return new ArrayList<>(mDataList);
    }

    @Override
    public final T getData(int position) {
        if (mDataList == null) {
            return null;
        }
        // position is a data index with no header offset; out of range it throws from
        // LinkedList.get instead of returning null.
        return mDataList.get(position);
    }

    @Override
    public final int getDataCount() {
        if (mDataList == null) {
            return 0;
        }
        return mDataList.size();
    }

    @Override
    public final long getItemId(int position) {
        // Ids equal adapter positions, so they change when rows are inserted or removed above.
        return position;
    }

    /**
     * Checks header, then footer, then count row, and treats anything left as a data row. With a
     * header, 3 items, a count row and a footer: row 0 is type 0, rows 1 to 3 are data, row 4 is
     * type 2 and row 5 is type 1. Row 2 becomes data index 1, and getItemType(1, item) + 3 is
     * returned.
     */
    @Override
    public final int getItemViewType(int position) {
        // 是否是头
        if (isHeaderPosition(position)) {
            return 0;
        }
        // 是否是脚
        if (isFooterPosition(position)) {
            return 1;
        }
        // 是否是表格
        if (isCounterPosition(position)) {
            return 2;
        }
        // 表格头部位置id
        int headerPosition = lastHasHeadView
                ? position - 1
                : position;
        // 表格数据
        return getItemType(headerPosition, getItem(position)) + 3;
    }

    /**
     * 是否是头
     *
     * @param position 当前位置
     * @return true：是
     */
    public final boolean isHeaderPosition(int position) {
        return lastHasHeadView && position == getHeaderPosition();
    }

    /**
     * 是否是脚
     *
     * @param position 当前位置
     * @return true：是
     */
    public final boolean isFooterPosition(int position) {
        int lastPosition = getItemCount() - 1;
        // The footer, when present, is always the last row.
        return lastHasFootView && position == lastPosition;
    }

    /**
     * 是否是表格头
     *
     * @param position 当前位置
     * @return true：是
     */
    public final boolean isCounterPosition(int position) {
        if (!lastHasCountView) {
            return false;
        }
        // With a footer the count row is second to last, otherwise it is last.
        if (lastHasFootView) {
            return position == (getItemCount() - 2);
        }
        return position == (getItemCount() - 1);
    }

    /**
     * 得到头部的绝对位置
     *
     * @return 头部的绝对位置
     */
    private final int getHeaderPosition() {
        if (lastHasHeadView) {
            return 0;
        }
        return -1;
    }

    /**
     * 得到脚部的绝对位置
     *
     * @return 脚部的绝对位置
     */
    private final int getFooterPosition() {
        if (lastHasFootView) {
            return getItemCount() - 1;
        }
        return -1;
    }

    /**
     * 得到表格头部的绝对位置
     *
     * @return 表格头部的绝对位置
     */
    private final int getCounterPosition() {
        // Mirrors isCounterPosition and gives -1 when there is no count row; the mutators only
        // call it when lastHasCountView is true.
        if (lastHasCountView) {
            if (lastHasFootView) {
                return getItemCount() - 2;
            }
            return getItemCount() - 1;
        }
        return -1;
    }

    /**
     * 创建ViewHolder
     */
    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 头部
        if (lastHasHeadView && viewType == 0) {
            // Types 0, 1 and 2 are honoured only when the matching flag is set. Any other type
            // becomes a data row, and onCreateItem receives viewType minus 3, which is the value
            // getItemType returned.
            return new RcvAdapterHeadItem(
                    parent.getContext()
                    , parent
                    , onCreateHeadItem()
            );
        }
        // 脚部
        if (lastHasFootView && viewType == 1) {
            return new RcvAdapterFootItem(
                    parent.getContext()
                    , parent
                    , onCreateFootItem()
            );
        }
        // 表格头部
        if (lastHasCountView && viewType == 2) {
            return new RcvAdapterCountItem(
                    parent.getContext()
                    , parent
                    , onCreateCountItem()
            );
        }
        // 数据的Item
        return new RcvAdapterItem<>(
                parent.getContext()
                , parent
                , onCreateItem(viewType - 3)
        );
    }

    /**
     * 绑定ViewHolder
     */
    @SuppressWarnings("unchecked")
    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // 数据的Item
        if (holder instanceof RcvAdapterItem) {
            ((RcvAdapterItem) holder).getItem().onUpdateViews(
                    getItem(position)
                    , lastHasHeadView ? (position - 1) : position
            );
        }
        // 头部
        else if (holder instanceof RcvAdapterHeadItem) {
            ((RcvAdapterHeadItem) holder).getItem().onUpdateViews();
        }
        // 脚部
        else if (holder instanceof RcvAdapterFootItem) {
            ((RcvAdapterFootItem) holder).getItem().onUpdateViews();
        }
        // 表格头部
        else if (holder instanceof RcvAdapterCountItem) {
            ((RcvAdapterCountItem) holder).getItem().onUpdateViews();
        }
    }

    /**
     * 点击回调
     */
    public OnItemClickCallback onItemClickCallback;

    /**
     * Plain setter with no refresh; it replaces any earlier callback and stores it as a raw type.
     */
    public void setOnItemClickCallback(OnItemClickCallback onItemClickCallback) {
        this.onItemClickCallback = onItemClickCallback;
    }

    public interface OnItemClickCallback<T> {
        void itemClickCallback(T data, int position);
    }

    /**
     * 点击回调
     */
    public ItemClickCallback itemClickCallback;

    /**
     * Plain setter; only the adapter position reaches this callback.
     */
    public void setItemClickCallback(ItemClickCallback itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
    }

    public interface ItemClickCallback {
        void onItemClickCallback(int position);
    }

    /**
     * <p>描述：Adapter</p>
     */
    public static final class RcvAdapterItem<T> extends RecyclerView.ViewHolder {
        private AdapterItem<T> item;
        public boolean isNew = true;

        /**
         * Inflates the item's layout with attachToRoot false, as RecyclerView attaches the view
         * itself. onBindViews and onSetViews then run once per holder, while onUpdateViews runs on
         * every bind.
         */
        protected RcvAdapterItem(Context context, ViewGroup parent, @NonNull AdapterItem<T> item) {
            super(
                    LayoutInflater.from(context).inflate(item.getLayoutResId(), parent, false)
            );
            this.item = item;
            // 绑定view
            item.onBindViews(super.itemView);
            // 设置view
            item.onSetViews();
        }

        @NonNull
        public AdapterItem<T> getItem() {
            return item;
        }
    }

    /**
     * <p>描述：Adapter</p>
     */
    public static final class RcvAdapterHeadItem extends RecyclerView.ViewHolder {
        private AdapterHeadItem item;

        /**
         * Same creation sequence as the data holder: inflate, bind views, set views once.
         */
        protected RcvAdapterHeadItem(Context context, ViewGroup parent, @NonNull AdapterHeadItem item) {
            super(
                    LayoutInflater.from(context).inflate(item.getLayoutResId(), parent, false)
            );
            this.item = item;
            // 绑定view
            item.onBindViews(super.itemView);
            // 设置view
            item.onSetViews();
        }

        @NonNull
        public AdapterHeadItem getItem() {
            return item;
        }
    }

    /**
     * <p>描述：Adapter</p>
     */
    public static final class RcvAdapterFootItem extends RecyclerView.ViewHolder {
        private AdapterFootItem item;

        /**
         * Same inflate-bind-set sequence; the footer item passed in comes from onCreateFootItem.
         */
        protected RcvAdapterFootItem(Context context, ViewGroup parent, @NonNull AdapterFootItem item) {
            super(
                    LayoutInflater.from(context).inflate(item.getLayoutResId(), parent, false)
            );
            this.item = item;
            // 绑定view
            item.onBindViews(super.itemView);
            // 设置view
            item.onSetViews();
        }

        @NonNull
        public AdapterFootItem getItem() {
            return item;
        }
    }

    /*
      ********************* <p>描述：表头</p> ********************
     */

    /**
     * <p>描述：Adapter</p>
     */
    public static final class RcvAdapterCountItem extends RecyclerView.ViewHolder {
        private AdapterCountItem item;

        /**
         * Same sequence for the count row, whose item must be non-null when hasCountView is true.
         */
        protected RcvAdapterCountItem(Context context, ViewGroup parent, @NonNull AdapterCountItem item) {
            super(LayoutInflater.from(context).inflate(item.getLayoutResId(), parent, false));
            this.item = item;
            // 绑定view
            item.onBindViews(super.itemView);
            // 设置view
            item.onSetViews();
        }

        @NonNull
        public AdapterCountItem getItem() {
            return item;
        }
    }

}
