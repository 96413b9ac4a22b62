/*
 * Keeps a local record of material files for each logged-in account. Every query is restricted to
 * the current user id and shown tenant id taken from AccountManager, so records saved under one
 * account are not returned for another. A record is identified by module id plus material id
 * within that account, and each method takes the first matching row. saveOrUpdateMaterialDBBean
 * copies a MaterialBean into that row or inserts a new one. deleteMaterialDBBean removes both the
 * row and the file stored at its path.
 */
package com.galvarel.online.db.util;

import android.text.TextUtils;

import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.bean.MaterialBean;
import com.galvarel.library.utils.FileUtil;
import com.galvarel.online.db.model.NewMaterialDBBean;
import com.galvarel.online.db.model.NewMaterialDBBean_Table;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.List;

public class MaterialDBUtil {

    public static NewMaterialDBBean getMaterialDBBean(long mShowPackageId, long mShowMaterialId) {
        // getLoginAccount() is dereferenced directly, so these lookups need a logged-in account;
        // its uid and shown tenant id are read once for each condition.
        List<NewMaterialDBBean> mMaterialDBBeans = SQLite.select().from(NewMaterialDBBean.class)
                .where(NewMaterialDBBean_Table.modelId.eq(mShowPackageId))
                .and(NewMaterialDBBean_Table.materialId.eq(mShowMaterialId))
                .and(NewMaterialDBBean_Table.userId.eq(AccountManager.getInstance().getLoginAccount().getUid()))
                .and(NewMaterialDBBean_Table.tenantId.eq(AccountManager.getInstance().getLoginAccount()
                        .getAccountShowTenantId())).queryList();
        // An empty result returns null rather than an empty bean, so callers must check for null.
        if (mMaterialDBBeans == null || mMaterialDBBeans.size() <= 0) {
            return null;
        } else {
            return mMaterialDBBeans.get(0);
        }
    }

    /**
     * This returns all records for the current account across every module, with no ordering
     * applied.
     */
    public static List<NewMaterialDBBean> getMaterialDBBeanList() {
        return SQLite.select().from(NewMaterialDBBean.class)
                .where(NewMaterialDBBean_Table.userId.eq(AccountManager.getInstance().getLoginAccount().getUid()))
                .and(NewMaterialDBBean_Table.tenantId.eq(AccountManager.getInstance().getLoginAccount()
                        .getAccountShowTenantId())).queryList();
    }

    /**
     * 保存或修改数据库缓存文件
     */
    public static void saveOrUpdateMaterialDBBean(MaterialBean file) {
        List<NewMaterialDBBean> mMaterialDBBeans = SQLite.select().from(NewMaterialDBBean.class)
                .where(NewMaterialDBBean_Table.modelId.eq(file.getModuleId()))
                .and(NewMaterialDBBean_Table.materialId.eq(file.getId()))
                .and(NewMaterialDBBean_Table.userId.eq(AccountManager.getInstance().getLoginAccount().getUid()))
                .and(NewMaterialDBBean_Table.tenantId.eq(AccountManager.getInstance().getLoginAccount()
                        .getAccountShowTenantId())).queryList();
        // The lookup uses the same four keys as getMaterialDBBean, so a second save for the same
        // module, material and account updates the row instead of inserting a duplicate.
        if (mMaterialDBBeans != null && mMaterialDBBeans.size() > 0) {
            NewMaterialDBBean mDBBean = mMaterialDBBeans.get(0);
            // Only the descriptive fields are overwritten; materialId, userId and tenantId are
            // left alone because the row was found by them.
            mDBBean.setName(file.getName());
            mDBBean.setCode(file.getCode());
            mDBBean.setModelId(file.getModuleId());
            mDBBean.setSort(file.getSort());
            mDBBean.setPath(file.getPath());
            mDBBean.setUrl(file.getUrl());
            mDBBean.setStyle(file.getStyle());
            // The bean's type is stored in the materialType column.
            mDBBean.setMaterialType(file.getType());
            mDBBean.setSubjectId(file.getSubjectId());
            mDBBean.setSubjectName(file.getSubjectName());
            mDBBean.update();
        } else {
            NewMaterialDBBean material = new NewMaterialDBBean();
            material.setMaterialId(file.getId());
            material.setModelId(file.getModuleId());
            // A new row is stamped with the current account's uid and tenant id so that later
            // lookups by this account find it.
            material.setUserId(AccountManager.getInstance().getLoginAccount().getUid());
            material.setTenantId(AccountManager.getInstance().getLoginAccount().getAccountShowTenantId());
            material.setName(file.getName());
            material.setCode(file.getCode());
            material.setSort(file.getSort());
            material.setPath(file.getPath());
            material.setUrl(file.getUrl());
            material.setMaterialType(file.getType());
            material.setStyle(file.getStyle());
            material.setSubjectId(file.getSubjectId());
            material.setSubjectName(file.getSubjectName());
            ModelAdapter<NewMaterialDBBean> modelAdapter = FlowManager.getModelAdapter(NewMaterialDBBean.class);
            modelAdapter.insert(material);
        }
    }

    /**
     * 删除数据库缓存文件
     */
    public static void deleteMaterialDBBean(long mShowModuleId, long mShowMaterialId) {
        List<NewMaterialDBBean> mMaterialDBBeans = SQLite.select().from(NewMaterialDBBean.class)
                .where(NewMaterialDBBean_Table.modelId.eq(mShowModuleId))
                .and(NewMaterialDBBean_Table.materialId.eq(mShowMaterialId))
                .and(NewMaterialDBBean_Table.userId.eq(AccountManager.getInstance().getLoginAccount().getUid()))
                .and(NewMaterialDBBean_Table.tenantId.eq(AccountManager.getInstance().getLoginAccount()
                        .getAccountShowTenantId())).queryList();
        if (mMaterialDBBeans != null && mMaterialDBBeans.size() > 0) {
            NewMaterialDBBean mDBBean = mMaterialDBBeans.get(0);
            String mPath = mDBBean.getPath();
            // A null or empty path means no file was recorded, so only the row is removed;
            // otherwise the file is deleted first and then the row.
            if (!TextUtils.isEmpty(mPath)) {
                FileUtil.deleteFile(mPath);
            }
            mDBBean.delete();
        }
    }
}
