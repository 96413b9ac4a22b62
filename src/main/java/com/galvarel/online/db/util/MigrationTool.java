/*
 * Copies rows from an old table into a new one and reports whether both tables now match.
 * Subclasses supply both lists and the row conversion. The class passed to the constructor selects
 * the adapter used for inserting. Every branch returns the result of comparing fresh reads of both
 * lists.
 */
package com.galvarel.online.db.util;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.List;

public abstract class MigrationTool<O, N> {
    private List<O> mOldDBList;
    private List<N> mNewDBList;
    private Class newDBBeanClass;

    public abstract List<O> getOldDBList();

    public abstract List<N> getNewDBList();

    public abstract N generateNewDBBean(O oldDbBean);

    public MigrationTool(Class newDbName) {
        this.newDBBeanClass = newDbName;
    }

    //开始迁移业务,
    public boolean startMigrate() {

        mOldDBList = getOldDBList();
        mNewDBList = getNewDBList();


        // A new table that already has rows is not copied into again, so a rerun only repeats the
        // comparison.
        if (!mNewDBList.isEmpty()) {
            //如果新表不为空，直接比较新旧表的内容是否相同
            return equals(getOldDBList(), getNewDBList());
        } else {
            //如果新表为空，这个时候再判断旧表内容是否为空。
            if (!mOldDBList.isEmpty()) {
                //旧表不为空，将旧表的内容复制到新表
                ModelAdapter<N> adapter = FlowManager.getModelAdapter(newDBBeanClass);
                for (O oldDBBean : mOldDBList) {
                    adapter.insert(generateNewDBBean(oldDBBean));
                }
                //调用本类再判断下 新表与旧表内容是不是一样
                return equals(getOldDBList(), getNewDBList());
            } else {
                return equals(getOldDBList(), getNewDBList());
            }
        }
    }


    /**
     * 判断新旧表内的内容是否一样的方法
     */
    private boolean equals(List<O> oldDbs, List<N> newDbs) {
        try {
            // Rows are compared by toString at the same index, over the old list's length, so both
            // lists must come back in matching order. With two old rows and one new row, reading
            // new index 1 throws and the catch returns false. Two empty lists compare as equal.
            for (int i = 0; i < oldDbs.size(); i++) {
                if (!newDbs.get(i).toString().equals(oldDbs.get(i).toString())) {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
