package com.galvarel.online.widget.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvarel.online.widget.adapter.item.AdapterCountItem;
import com.galvarel.online.widget.adapter.item.AdapterFootItem;
import com.galvarel.online.widget.adapter.item.AdapterHeadItem;
import com.galvarel.online.widget.adapter.item.AdapterItem;

import java.util.List;

/**
 * <p>描述：通用的Adapter，支持一个头布局与一个脚布局</p>
 */
interface IAdapter<T> {
    /**
     * 添加数据
     *
     * @param condition 数据
     */
    void addData(T condition);

    /**
     * 添加数据
     *
     * @param conditionList 数据列表
     */
    void addDatas(List<T> conditionList);

    /**
     * 增加数据
     *
     * @param position  位置
     * @param condition 数据
     */
    void insertData(int position, T condition);

    /**
     * 增加数据
     *
     * @param position      位置
     * @param conditionList 数据列表
     */
    void insertDatas(int position, List<T> conditionList);

    /**
     * 删除数据
     *
     * @param position 位置
     */
    void removeData(int position);

    /**
     * 删除数据
     *
     * @param position  位置
     * @param itemCount 删除数量
     */
    void removeDatas(int position, int itemCount);

    /**
     * 清空数据
     */
    void clearDatas();

    /**
     * 更新数据
     *
     * @param position 位置
     * @param data     数据
     */
    void updateData(int position, T data);

    /**
     * 是否包含数据
     *
     * @param condition 数据
     * @return ture：包含
     */
    boolean contains(T condition);

    /**
     * 数据是否为空
     *
     * @return true:数据为空
     */
    boolean isDataEmpty();

    /** 删除 */
    void release();

    /**
     * 更新视图
     *
     * @param position 绝对位置
     */
    void updateItem(int position);

    /** 更新头尾 */
    void updateHeaderAndFooter();

    /** 是否有头布局 */
    public boolean hasHeadView();

    /** 是否有脚布局 */
    public boolean hasFootView();

    /**
     * 创建Item
     *
     * @param viewType 视图类型
     * @return Item
     */
    @NonNull
    AdapterItem<T> onCreateItem(int viewType);

    /**
     * 用于判断item类型，代替 {@link BaseAdapter#getViewTypeCount()}.
     * 因为 {@link #onCreateItem(int)} 中的 {@code viewType} 是绝对值，而非相对position的线性值
     *
     * @param position 当前位置
     * @return 类型
     */
    int getItemType(int position, T condition);

    /**
     * 创建头部
     *
     * @return @Nullable AdapterHeadItem
     */
    @Nullable
    AdapterHeadItem onCreateHeadItem();

    /**
     * 创建脚部
     *
     * @return @NonNull AdapterFootItem
     */
    AdapterFootItem onCreateFootItem();

    /**
     * 设置数据
     *
     * @param conditionList 数据
     */
    void setData(List<T> conditionList);

    /** 获取item */
    @Nullable
    T getItem(int position);

    /** 获取数据 */
    @NonNull
    List<T> getData();

    /** 获取数据 */
    @Nullable
    T getData(int position);

    /** 获取数据数量大小 */
    int getDataCount();

    /** 是否有表格头 */
    boolean hasCountView();

    /** 创建表格头 */
    @Nullable
    AdapterCountItem onCreateCountItem();
}
