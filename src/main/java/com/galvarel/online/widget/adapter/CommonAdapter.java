/*
 * Backs a ListView with a typed data list framed by optional fixed rows: one header before the
 * data, and a counter row and a footer after it. The head and foot lists hold only null
 * placeholders whose sizes give those extra positions. They are rebuilt from the hasHeadView,
 * hasCountView and hasFootView hooks on every notifyDataSetChanged, which each data mutator calls.
 * getItemViewType maps positions to reserved types 0 to 2 or to data types shifted by 3. getView
 * inflates each row once, keeps its item holder in the view tag, and only updates it when the row
 * is reused.
 */
package com.galvarel.online.widget.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galvarel.online.R;
import com.galvarel.online.widget.adapter.item.AdapterCountItem;
import com.galvarel.online.widget.adapter.item.AdapterFootItem;
import com.galvarel.online.widget.adapter.item.AdapterHeadItem;
import com.galvarel.online.widget.adapter.item.AdapterItem;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 适配器基类:务必与ViewHolder形成搭配使用.否则产生View不复用问题(静态头化问题)
 */
public abstract class CommonAdapter<T> extends BaseAdapter implements IAdapter<T> {

    private final boolean DEBUG = false;//调试

    /**
     * Created lazily from the parent's context on the first getView call.
     */
    private LayoutInflater mInflater;//通用布局加载
    private final List<Object> mHeadList = new ArrayList<>();//头
    /**
     * Always a private copy, so later changes to a list passed to the constructor or setData do
     * not reach the adapter.
     */
    private LinkedList<T> mDataList = new LinkedList<>();//数据
    private final List<Object> mFootList = new ArrayList<>();//尾
    /**
     * Cached results of the has-view hooks from the last rebuild; position and type checks read
     * these rather than calling the hooks again.
     */
    private boolean lastHasHeadView = false;//有无头
    private boolean lastHasCountView = false;//有无计数器
    private boolean lastHasFootView = false;//有无尾

    /**
     * Number of data view types; getItemType must return values from 0 below this count, since
     * getViewTypeCount adds only 3 for the fixed rows.
     */
    private int mViewTypeCount;// for ListView recycler(回收) view

    protected CommonAdapter(List<T> mDataList, int viewTypeCount) {
        if (mDataList != null) this.mDataList = new LinkedList<>(mDataList);
        else this.mDataList = new LinkedList<>();
        resetHeadFoot();
        this.mViewTypeCount = viewTypeCount;
        // clean recycled views
        notifyDataSetChanged();
    }

    //默认list单类型
    protected CommonAdapter(List<T> mDataList) {
        this(mDataList, 1);
    }

    /**
     * 刷新头尾
     */
    @Override
    public void updateHeaderAndFooter() {
        resetHeadFoot();
        notifyDataSetChanged();
    }

    // =======================static header and footer implements===================
    //重置首尾 -- 出现header and footer 更新队列数据
    private void resetHeadFoot() {
        mHeadList.clear();
        mFootList.clear();
        // Assignment inside the condition caches each hook's answer; the counter placeholder goes
        // into the foot list before the footer, so the counter sits second to last when both
        // exist.
        if (lastHasHeadView = hasHeadView()) {
            mHeadList.add(null);
        }
        if (lastHasCountView = hasCountView()) {
            mFootList.add(null);
        }
        if (lastHasFootView = hasFootView()) {
            mFootList.add(null);
        }
    }


    @Override
    public void notifyDataSetChanged() {// 数据集修改时 必须调用
        resetHeadFoot();
        super.notifyDataSetChanged();
    }

    /**
     * 获取总的数量,包括head+xData+foot
     */
    @Override
    public final int getCount() {
        // With a header, three data items, a counter and a footer this is 1 + 3 + 2 = 6: position
        // 0 is the header, 1 to 3 the data, 4 the counter and 5 the footer.
        return mHeadList.size() + mDataList.size() + mFootList.size();
    }

    /**
     * 获取个数据Data;safe based on position
     */
    @Override
    public final T getItem(int position) {
        // Returns null for fixed rows: with a header, position 0 gives dataPos -1, and positions
        // past the data give an index at or beyond the size.
        final int dataPos = position - mHeadList.size();
        return dataPos >= 0 && dataPos < mDataList.size() ? mDataList.get(dataPos) : null;
    }

    @Override
    public boolean hasHeadView() {
        return false;
    }

    @Override
    public AdapterCountItem onCreateCountItem() {
        return null;
    }

    @Override
    public boolean hasCountView() {
        return false;
    }

    @Override
    public AdapterFootItem onCreateFootItem() {
        return null;
    }

    @Override
    public boolean hasFootView() {
        return false;
    }

    /**
     * 设置数据源
     */
    @Override
    public final void setData(List<T> data) {
        if (data != null) mDataList = new LinkedList<>(data);
        else this.mDataList = new LinkedList<>();
        notifyDataSetChanged();
    }

    /**
     * 获取数据；new add 防止越界
     */
    @Override
    public final List<T> getData() {
        // Returns a copy, so changes to it do not alter the adapter's rows.
        return mDataList == null ? new ArrayList<T>() : new ArrayList<>(mDataList);
    }

    /**
     * 获取数据数量
     */
    @Override
    public final int getDataCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * 添加item
     */
    @Override
    public final void addData(T data) {
        if (data == null) return;
        mDataList.add(data);
        notifyDataSetChanged();
    }

    /**
     * 添加items
     */
    @Override
    public final void addDatas(List<T> data) {
        if (data == null) return;
        List<T> temp = new ArrayList<>(data.size());
        for (T t : data) if (t != null) temp.add(t);
        mDataList.addAll(temp);
        notifyDataSetChanged();
    }

    /**
     * 插入item
     */
    @Override
    public final void insertData(int pos, T data) {
        // pos may equal the data size, which appends; a bad position or a null item is ignored
        // without a refresh.
        if (pos < 0 || pos > mDataList.size() || data == null) return;
        mDataList.add(pos, data);
        notifyDataSetChanged();
    }

    /**
     * 插入items
     */
    @Override
    public final void insertDatas(int pos, List<T> data) {
        if (pos < 0 || pos > mDataList.size() || data == null) return;
        List<T> temp = new ArrayList<>(data.size());
        // Null elements are dropped before insertion, as in addDatas.
        for (T t : data) if (t != null) temp.add(t);
        mDataList.addAll(pos, temp);
        notifyDataSetChanged();
    }

    /**
     * 删除item</p>若发现改变时{@link #updateHeaderAndFooter()}
     */
    @Override
    public final void removeData(int pos) {
        if (pos < 0 || pos >= mDataList.size()) return;
        mDataList.remove(pos);
        notifyDataSetChanged();
    }

    @Override
    public final void removeDatas(int pos, int count) {
        // Only the start is checked, and the count is cut to what remains: size 5, pos 3, count 10
        // removes 2 items. A count of zero or less removes nothing but still refreshes.
        if (pos < 0 || pos >= mDataList.size()) return;
        for (int i = 0; i < count; i++) {
            if (pos < mDataList.size()) mDataList.remove(pos);
        }
        notifyDataSetChanged();
    }

    /**
     * 清空数据
     */
    @Override
    public final void clearDatas() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    /**
     * 更新Item</p>注意:未发现改变时{@link #updateHeaderAndFooter()}
     */
    @Override
    public final void updateData(int pos, T data) {
        if (pos < 0 || pos >= mDataList.size() || data == null) return;
        mDataList.remove(pos);
        mDataList.add(pos, data);
        notifyDataSetChanged();
    }

    /**
     * 判断数据是否为空
     */
    @Override
    public final boolean isDataEmpty() {
        return mDataList.isEmpty();
    }

    /**
     * 刷新pos对应的条目
     */
    @Override
    public final void updateItem(int pos) {
        notifyDataSetChanged();// 此处不能实现指定刷新
    }

    /**
     * 是否包含
     */
    @Override
    public final boolean contains(T data) {
        return mDataList.contains(data);
    }

    // =====================end========more============================================

    /**
     * 需要销毁时调用,方便 gc处理
     */
    @Override
    public void release() {
        // The head and foot lists are refilled by the refresh that follows, so fixed rows still
        // show if their hooks return true.
        mDataList.clear();
        mHeadList.clear();
        mFootList.clear();
        notifyDataSetChanged();
    }

    /**
     * get viewType according Head > Foot > count/PageView > X
     */
    @Override
    public final int getItemViewType(int position) {
        // Checks run header, footer, counter in that order. The index passed to getItemType
        // subtracts the header, so with a header position 2 is data index 1, and the returned type
        // is offset by 3.
        if (isHeaderPosition(position)) return 0;
        if (isFooterPosition(position)) return 1;
        if (isCounterPosition(position)) return 2;
        return getItemType(position - (lastHasHeadView ? 1 : 0), getItem(position)) + 3;
    }

    public final boolean isHeaderPosition(int pos) {//头
        return lastHasHeadView && pos == 0;//第一个是头
    }

    public final boolean isFooterPosition(int pos) {//尾
        final int count = getCount();
        return lastHasFootView && pos == count - 1;//最后一个是尾---优先级最高
    }

    public final boolean isCounterPosition(int pos) {//count
        if (lastHasCountView) {
            if (lastHasFootView) {
                if (pos == getCount() - 2) return true;//忽视Foot的情况--->>- - count - foot- -
            } else {
                if (pos == getCount() - 1) return true;//没有Foot的情况--->>- - count- -
            }
        }
        return false;
    }

    @Override
    public final int getViewTypeCount() {// Head(0-2) both old ItemType(>=3)
        return mViewTypeCount + 3;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (mInflater == null) mInflater = LayoutInflater.from(parent.getContext());
        final int type = getItemViewType(position);
        // ListView only passes a convertView created for the same view type, so the tag cast on
        // reuse matches the holder kind; a new row is inflated, tagged, bound and set up once, and
        // every call then updates it.
        if (lastHasHeadView && type == 0) {// 很少改变 一起判断
            // The create hooks return null by default, so a subclass whose has-view hook returns
            // true must override the matching create method.
            AdapterHeadItem headview = null;
            if (null == convertView) {
                headview = onCreateHeadItem();
                convertView = mInflater.inflate(headview.getLayoutResId(), parent, false);//实例化view
                convertView.setTag(R.id.tag_item, headview);//映射指定数据(R文件赋值)
                headview.onBindViews(convertView);//绑定视图
                headview.onSetViews();//设置视图
            } else headview = (AdapterHeadItem) convertView.getTag(R.id.tag_item);
            headview.onUpdateViews();//更新视图
            return convertView;
        }
        if (lastHasFootView && type == 1) {// 很少改变 一起判断
            AdapterFootItem footview = null;
            if (null == convertView) {
                footview = onCreateFootItem();
                convertView = mInflater.inflate(footview.getLayoutResId(), parent, false);//实例化view
                convertView.setTag(R.id.tag_item, footview);//映射指定数据(R文件赋值)
                footview.onBindViews(convertView);//绑定视图
                footview.onSetViews();//设置视图
            } else footview = (AdapterFootItem) convertView.getTag(R.id.tag_item);
            footview.onUpdateViews();//更新视图
            return convertView;
        }
        if (lastHasCountView && type == 2) {// 很少改变 一起判断
            AdapterCountItem countview = null;
            if (null == convertView) {
                countview = onCreateCountItem();
                convertView = mInflater.inflate(countview.getLayoutResId(), parent, false);//实例化view
                convertView.setTag(R.id.tag_item, countview);//映射指定数据(R文件赋值)
                countview.onBindViews(convertView);//绑定视图
                countview.onSetViews();//设置视图
            } else countview = (AdapterCountItem) convertView.getTag(R.id.tag_item);
            countview.onUpdateViews();//更新视图
            return convertView;
        }
        AdapterItem<T> item = null;
        if (null == convertView) {
            item = onCreateItem(type - 3);
            convertView = mInflater.inflate(item.getLayoutResId(), parent, false);//实例化view
            convertView.setTag(R.id.tag_item, item);//映射指定数据(R文件赋值)
            item.onBindViews(convertView);//绑定视图
            item.onSetViews();//设置视图
        } else {//直接从viewHolder中,获取item,后更新视图
            item = (AdapterItem<T>) convertView.getTag(R.id.tag_item);
        }
        // p is the data index handed to onUpdateViews, while getItem takes the adapter position
        // and removes the header offset itself.
        final int p = lastHasHeadView ? position - 1 : position;//此处position也即是数据position
        item.onUpdateViews(getItem(position), p);//跟新视图,此处使用position,传递的是真实的List数据
        return convertView;
    }

    @Override
    public final long getItemId(int position) {
        // Ids are adapter positions, so they shift when rows are added or removed above.
        return position;
    }

    //-------------------------------------------abstract-----------------------------------------
    @Override
    public AdapterHeadItem onCreateHeadItem() {
        return null;
    }

    @Override
    public int getItemType(int position, T xData) {
        return 0;
    }
}
