/*
 * Stores and looks up a purchased course's product, module, charter, section and material rows in
 * DBFlow tables, and manages the download state and cleanup of each section. Nearly every query is
 * scoped to the tenant id and uid of the AccountManager login account, so the same course can
 * exist once per tenant and user. Products and modules are upserted, with a few fields refreshed
 * on each save. Charters and sections are only inserted when absent. Section rows then move from
 * waiting through downloading or paused to downloaded via the updateSectionDBBean overloads, and
 * deleteSectionBean removes a section's task record, thread bean, downloaded files and finally its
 * row.
 */
package com.galvarel.online.db.util;

import android.text.TextUtils;

import androidkun.com.versionupdatelibrary.utils.MD5Util;

import com.baijiayun.download.DownloadManager;
import com.baijiayun.download.DownloadTask;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.bean.ClassCatalogBean;
import com.galvarel.controller.bean.ModelBean;
import com.galvarel.controller.bean.ProductBean;
import com.galvarel.online.base.ExopyApplication;
import com.galvarel.online.db.model.NewCharterDBBean;
import com.galvarel.online.db.model.NewCharterDBBean_Table;
import com.galvarel.online.db.model.NewMaterialDBBean;
import com.galvarel.online.db.model.NewMaterialDBBean_Table;
import com.galvarel.online.db.model.NewModulDBBean;
import com.galvarel.online.db.model.NewModulDBBean_Table;
import com.galvarel.online.db.model.NewProductDBBean;
import com.galvarel.online.db.model.NewProductDBBean_Table;
import com.galvarel.online.db.model.NewSectionDBBean;
import com.galvarel.online.db.model.NewSectionDBBean_Table;
import com.galvarel.online.download.DownloadState;
import com.galvarel.online.download.TaskInfoPresenter;
import com.galvarel.online.download.utils.DES3Util;
import com.galvarel.online.download.utils.FileUtils;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.List;

public class PurchasedClassInfoDBUtils {

    /**
     * Backfills the current tenant id into rows stored without one (tenantId <= 0), so the
     * tenant-filtered lookups below can find them again. Product, module and charter rows are
     * scanned for every user, while section and material rows are scanned only for the logged-in
     * uid. Each changed row is written with its own update() call.
     */
    public static void updateTenantIdIntoDB() {
        long tenantId = AccountManager.getInstance().getLoginAccount().getAccountShowTenantId();
        // Nothing is written unless the account has a positive tenant id, so rows are never
        // stamped with 0 or a negative value.
        if (tenantId <= 0) return;
        List<NewProductDBBean> productDBBeans = SQLite.select().from(NewProductDBBean.class).queryList();
        for (NewProductDBBean productDBBean : productDBBeans) {
            if (productDBBean.getTenantId() <= 0) {
                productDBBean.setTenantId(tenantId);
                productDBBean.update();
            }
        }
        List<NewModulDBBean> modulDBBeans = SQLite.select().from(NewModulDBBean.class).queryList();
        for (NewModulDBBean modulDBBean : modulDBBeans) {
            if (modulDBBean.getTenantId() <= 0) {
                modulDBBean.setTenantId(tenantId);
                modulDBBean.update();
            }
        }
        List<NewCharterDBBean> charterDBBeans = SQLite.select().from(NewCharterDBBean.class).queryList();
        for (NewCharterDBBean charterDBBean : charterDBBeans) {
            if (charterDBBean.getTenantId() <= 0) {
                charterDBBean.setTenantId(tenantId);
                charterDBBean.update();
            }
        }
        // Unlike the three tables above, sections and materials are filtered to the logged-in uid,
        // so rows owned by other users keep their missing tenant id.
        List<NewSectionDBBean> sectionDBBeans = SQLite.select().from(NewSectionDBBean.class).where(NewSectionDBBean_Table.userId.eq(AccountManager.getInstance().getLoginAccount().getUid())).queryList();
        for (NewSectionDBBean sectionDBBean : sectionDBBeans) {
            if (sectionDBBean.getTenantId() <= 0) {
                sectionDBBean.setTenantId(tenantId);
                sectionDBBean.update();
            }
        }
        List<NewMaterialDBBean> materialDBBeans = SQLite.select().from(NewMaterialDBBean.class).where(NewMaterialDBBean_Table.userId.eq(AccountManager.getInstance().getLoginAccount().getUid())).queryList();
        for (NewMaterialDBBean materialDBBean : materialDBBeans) {
            if (materialDBBean.getTenantId() <= 0) {
                materialDBBean.setTenantId(tenantId);
                materialDBBean.update();
            }
        }
    }

    /**
     * Gives product and module rows that have no owner to the current uid. TextUtils.isEmpty
     * treats null and "" alike, so both kinds are stamped, and rows that already carry another
     * user's id are left unchanged.
     */
    public static void updateDBUserId() {
        String userId = AccountManager.getInstance().getLoginAccount().getUid();
        List<NewProductDBBean> productDBBeans = SQLite.select().from(NewProductDBBean.class).queryList();
        for (NewProductDBBean productDBBean : productDBBeans) {
            if (TextUtils.isEmpty(productDBBean.getUserId())) {
                productDBBean.setUserId(userId);
                productDBBean.update();
            }
        }
        List<NewModulDBBean> modulDBBeans = SQLite.select().from(NewModulDBBean.class).queryList();
        for (NewModulDBBean modulDBBean : modulDBBeans) {
            if (TextUtils.isEmpty(modulDBBean.getUserId())) {
                modulDBBean.setUserId(userId);
                modulDBBean.update();
            }
        }
        List<NewSectionDBBean> sectionDBBeans = SQLite.select().from(NewSectionDBBean.class).where(NewSectionDBBean_Table.userId.eq(AccountManager.getInstance().getLoginAccount().getUid())).queryList();
        for (NewSectionDBBean sectionDBBean : sectionDBBeans) {
            if (TextUtils.isEmpty(sectionDBBean.getUserId())) {
                sectionDBBean.setUserId(userId);
                sectionDBBean.update();
            }
        }
    }

    /**
     * Finds a product by id within the current tenant and returns the first match, or null. When
     * logged in, a third operator slot adds the uid, so product 42 for tenant T and user U matches
     * productId=42 AND tenantId=T AND userId=U. When logged out, rows of any user match.
     */
    public static NewProductDBBean getProductDBBean(long productId) {
        SQLOperator[] operators;
        if (AccountManager.getInstance().isLogin()) {
            operators = new SQLOperator[3];
            String userId = AccountManager.getInstance().getLoginAccount().getUid();
            operators[2] = NewProductDBBean_Table.userId.eq(userId);
        } else {
            operators = new SQLOperator[2];
        }
        // Slots 0 and 1 are filled after the branch so that both array sizes share them. The
        // logged-in branch has already set slot 2, so every slot is non-empty before where() runs.
        operators[0] = NewProductDBBean_Table.productId.eq(productId);
        operators[1] = NewProductDBBean_Table.tenantId.eq(AccountManager.getInstance().getLoginAccount().getAccountShowTenantId());
        List<NewProductDBBean> datas = SQLite.select().from(NewProductDBBean.class).where(operators).queryList();
        if (datas != null && datas.size() > 0) {
            return datas.get(0);
        }
        return null;
    }

    /**
     * Upserts a product using the same key as getProductDBBean. On an existing row only the order
     * id and project type id and name are refreshed, while name, cover, detail and module count
     * keep the values first stored. A new row gets every field plus the current tenant id.
     */
    public static void saveProductDBBean(ProductBean productBean) {
        String userId = null;
        SQLOperator[] operators;
        if (AccountManager.getInstance().isLogin()) {
            operators = new SQLOperator[3];
            userId = AccountManager.getInstance().getLoginAccount().getUid();
            operators[2] = NewProductDBBean_Table.userId.eq(userId);
        } else {
            operators = new SQLOperator[2];
        }
        operators[0] = NewProductDBBean_Table.productId.eq(productBean.getProductId());
        operators[1] = NewProductDBBean_Table.tenantId.eq(AccountManager.getInstance().getLoginAccount().getAccountShowTenantId());
        List<NewProductDBBean> datas = SQLite.select().from(NewProductDBBean.class).where(operators).queryList();
        if (datas != null && datas.size() != 0) {
            NewProductDBBean productDBBean = datas.get(0);
            productDBBean.setOrdId(productBean.getOrdId());
            productDBBean.setProjectTypeId(productBean.getProjectTypeId());
            productDBBean.setProjectTypeName(productBean.getProjectTypeName());
            // userId stays null when logged out, so an existing row keeps its current owner and a
            // new row is inserted without one. updateDBUserId can fill that owner in later.
            if (!TextUtils.isEmpty(userId)) {
                productDBBean.setUserId(userId);
            }
            productDBBean.update();
        } else {
            ModelAdapter modelAdapter = FlowManager.getModelAdapter(NewProductDBBean.class);
            NewProductDBBean productDBBean = new NewProductDBBean();
            productDBBean.setProductId(productBean.getProductId());
            productDBBean.setTenantId(AccountManager.getInstance().getLoginAccount().getAccountShowTenantId());
            productDBBean.setProductName(productBean.getProductName());
            productDBBean.setCoverUrl(productBean.getCoverUrl());
            productDBBean.setAppCourseDetail(productBean.getAppCourseDetail());
            productDBBean.setProductModuleCount(productBean.getProductModuleCount());
            productDBBean.setOrdId(productBean.getOrdId());
            productDBBean.setProjectTypeId(productBean.getProjectTypeId());
            productDBBean.setProjectTypeName(productBean.getProjectTypeName());
            if (!TextUtils.isEmpty(userId)) {
                productDBBean.setUserId(userId);
            }
            modelAdapter.insert(productDBBean);
        }
    }

    /**
     * Same lookup pattern as getProductDBBean, but keyed on modulId alone. The product id is not
     * part of the key, so when the same module is saved under two products the first row returned
     * is the result.
     */
    public static NewModulDBBean getModulDBBean(long modulId) {
        SQLOperator[] operators;
        if (AccountManager.getInstance().isLogin()) {
            operators = new SQLOperator[3];
            String userId = AccountManager.getInstance().getLoginAccount().getUid();
            operators[2] = NewModulDBBean_Table.userId.eq(userId);
        } else {
            operators = new SQLOperator[2];
        }
        operators[0] = NewModulDBBean_Table.modulId.eq(modulId);
        operators[1] = NewModulDBBean_Table.tenantId.eq(AccountManager.getInstance().getLoginAccount().getAccountShowTenantId());
        List<NewModulDBBean> datas = SQLite.select().from(NewModulDBBean.class).where(operators).queryList();
        if (datas != null && datas.size() > 0) {
            return datas.get(0);
        }
        return null;
    }

    /**
     * Upserts a module keyed on module id, product id and tenant, and on the uid when logged in,
     * which gives a four-slot operator array. An existing row only has its subjectId and owner
     * refreshed. A new row copies titles, counts, URLs and subject from the ModelBean.
     */
    public static void saveModulDBBean(long productId, ModelBean modelBean) {
        String userId = null;
        SQLOperator[] operators;
        if (AccountManager.getInstance().isLogin()) {
            operators = new SQLOperator[4];
            userId = AccountManager.getInstance().getLoginAccount().getUid();
            // The uid takes slot 3 here because slots 0 to 2 are always filled after the branch.
            operators[3] = NewModulDBBean_Table.userId.eq(userId);
        } else {
            operators = new SQLOperator[3];
        }
        operators[0] = NewModulDBBean_Table.modulId.eq(modelBean.getId());
        operators[1] = NewModulDBBean_Table.productId.eq(productId);
        operators[2] = NewModulDBBean_Table.tenantId.eq(AccountManager.getInstance().getLoginAccount().getAccountShowTenantId());
        List<NewModulDBBean> datas = SQLite.select().from(NewModulDBBean.class).where(operators).queryList();
        if (datas != null && datas.size() != 0) {
            NewModulDBBean modulDBBean = datas.get(0);
            modulDBBean.setSubjectId(modelBean.getSubjectId());
            if (!TextUtils.isEmpty(userId)) {
                modulDBBean.setUserId(userId);
            }
            modulDBBean.update();
        } else {
            ModelAdapter modelAdapter = FlowManager.getModelAdapter(NewModulDBBean.class);
            NewModulDBBean modulDBBean = new NewModulDBBean();
            modulDBBean.setProductId(productId);
            modulDBBean.setTenantId(AccountManager.getInstance().getLoginAccount().getAccountShowTenantId());
            modulDBBean.setMainTitle(modelBean.getMainTitle());
            modulDBBean.setModulId(modelBean.getId());
            modulDBBean.setRemark(modelBean.getRemark());
            modulDBBean.setCharterCount(modelBean.getCharterCount());
            modulDBBean.setSectionCount(modelBean.getSectionCount());
            modulDBBean.setDetailUrl(modelBean.getDetailUrl());
            modulDBBean.setCoverUrl(modelBean.getCoverUrl());
            modulDBBean.setSubjectId(modelBean.getSubjectId());
            if (!TextUtils.isEmpty(userId)) {
                modulDBBean.setUserId(userId);
            }
            modelAdapter.insert(modulDBBean);
        }
    }

    /**
     * Charter rows have no user filter, so one row per module, charter and tenant is shared by all
     * users on the device.
     */
    public static NewCharterDBBean getCharterDBBean(long modulId, long charterId) {
        List<NewCharterDBBean> datas = SQLite.select().from(NewCharterDBBean.class).where(NewCharterDBBean_Table.modulId.eq(modulId), NewCharterDBBean_Table.charterId.eq(charterId), NewCharterDBBean_Table.tenantId.eq(AccountManager.getInstance().getLoginAccount().getAccountShowTenantId())).queryList();
        if (datas != null && datas.size() > 0) {
            return datas.get(0);
        }
        return null;
    }

    /**
     * Insert-only: when a matching charter row exists nothing is written, so a later title change
     * from the ModelBean's catalog is not stored.
     */
    public static void saveCharterDBBean(long modulId, ClassCatalogBean charterBean) {
        List<NewCharterDBBean> datas = SQLite.select().from(NewCharterDBBean.class).where(NewCharterDBBean_Table.modulId.eq(modulId), NewCharterDBBean_Table.charterId.eq(charterBean.getId()), NewCharterDBBean_Table.tenantId.eq(AccountManager.getInstance().getLoginAccount().getAccountShowTenantId())).queryList();
        if (datas == null || datas.size() == 0) {
            ModelAdapter modelAdapter = FlowManager.getModelAdapter(NewCharterDBBean.class);
            NewCharterDBBean charterDBBean = new NewCharterDBBean();
            charterDBBean.setModulId(modulId);
            charterDBBean.setTenantId(AccountManager.getInstance().getLoginAccount().getAccountShowTenantId());
            charterDBBean.setCharterId(charterBean.getId());
            charterDBBean.setMainTitle(charterBean.getMainTitle());
            modelAdapter.insert(charterDBBean);
        }

    }

    /**
     * Returns the user's section row in the current tenant whatever its download state, or null.
     */
    public static NewSectionDBBean getSectionDBBean(long sectionId, String userId) {
        List<NewSectionDBBean> datas = SQLite.select().from(NewSectionDBBean.class).where(NewSectionDBBean_Table.sectionId.eq(sectionId), NewSectionDBBean_Table.userId.eq(userId), NewSectionDBBean_Table.tenantId.eq(AccountManager.getInstance().getLoginAccount().getAccountShowTenantId())).queryList();
        if (datas != null && datas.size() > 0) {
            return datas.get(0);
        }
        return null;
    }

    /**
     * Lists the finished downloads of one module for a user in the current tenant. Sections still
     * waiting, downloading or paused are excluded because state must equal STATE_DOWNLOADED.
     */
    public static List<NewSectionDBBean> getSectionDBBeanByModelId(long modelId, String userId) {
        return SQLite.select().from(NewSectionDBBean.class).where(NewSectionDBBean_Table.modelId.eq(modelId), NewSectionDBBean_Table.userId.eq(userId), NewSectionDBBean_Table.tenantId.eq(AccountManager.getInstance().getLoginAccount().getAccountShowTenantId()), NewSectionDBBean_Table.state.eq(DownloadState.STATE_DOWNLOADED)).queryList();
    }

    /**
     * Same key as getSectionDBBean, but it returns a row only once its download has finished, and
     * null while the download is still in progress.
     */
    public static NewSectionDBBean getDownloadedSectionDBBean(long sectionId, String userId) {
        List<NewSectionDBBean> datas = SQLite.select().from(NewSectionDBBean.class).where(NewSectionDBBean_Table.sectionId.eq(sectionId), NewSectionDBBean_Table.userId.eq(userId), NewSectionDBBean_Table.tenantId.eq(AccountManager.getInstance().getLoginAccount().getAccountShowTenantId()), NewSectionDBBean_Table.state.eq(DownloadState.STATE_DOWNLOADED)).queryList();
        if (datas != null && datas.size() > 0) {
            return datas.get(0);
        }
        return null;
    }

    /**
     * Scans every section row of all users and tenants and hands each downloading one to
     * updateSectionDBBean(long, int). That method re-queries by section id under the logged-in uid
     * and tenant, so only the current user's rows are actually switched to paused.
     */
    public static NewSectionDBBean updateSectionDBBeanPause() {
        List<NewSectionDBBean> sectionDBBeans = SQLite.select().from(NewSectionDBBean.class).queryList();
        for (NewSectionDBBean sectionDBBean : sectionDBBeans) {
            if (sectionDBBean.getState() == DownloadState.STATE_DOWNLOADING) {
                updateSectionDBBean(sectionDBBean.getSectionId(), DownloadState.STATE_PAUSE);
            }
        }
        return null;
    }

    /**
     * This query has no tenant filter, so it lists the user's finished downloads across all
     * tenants.
     */
    public static List<NewSectionDBBean> getDownloadedSectionDBBeanByUserId(String userId) {
        return SQLite.select().from(NewSectionDBBean.class).where(NewSectionDBBean_Table.userId.eq(userId), NewSectionDBBean_Table.state.eq(DownloadState.STATE_DOWNLOADED)).queryList();
    }

    /**
     * Matches any state other than downloaded for the user in the current tenant, which covers
     * queued, active and paused sections alike.
     */
    public static List<NewSectionDBBean> getUnDownloadedSectionDBBeanByUserId(String userId) {
        return SQLite.select().from(NewSectionDBBean.class).where(NewSectionDBBean_Table.userId.eq(userId), NewSectionDBBean_Table.tenantId.eq(AccountManager.getInstance().getLoginAccount().getAccountShowTenantId()), NewSectionDBBean_Table.state.notEq(DownloadState.STATE_DOWNLOADED)).queryList();
    }

    public static NewSectionDBBean getDownloadedSectionDBBeanByUserId(long sectionId, String userId) {
        List<NewSectionDBBean> datas = SQLite.select().from(NewSectionDBBean.class).where(NewSectionDBBean_Table.sectionId.eq(sectionId), NewSectionDBBean_Table.tenantId.eq(AccountManager.getInstance().getLoginAccount().getAccountShowTenantId()), NewSectionDBBean_Table.state.eq(DownloadState.STATE_DOWNLOADED)).queryList();
        if (datas != null && datas.size() > 0) {
            return datas.get(0);
        }
        return null;
    }

    public static List<NewSectionDBBean> getWorkingAndWaitingSectionDBBeanByUserId(String userId) {
        // Sections of this user and tenant whose state is 1 or 0
        OperatorGroup operatorGroup = OperatorGroup.clause(OperatorGroup.clause().and(NewSectionDBBean_Table.userId.eq(userId)).and(NewSectionDBBean_Table.tenantId.eq(AccountManager.getInstance().getLoginAccount().getAccountShowTenantId())).and(NewSectionDBBean_Table.state.eq(DownloadState.STATE_DOWNLOADING)))
                .or(OperatorGroup.clause().and(NewSectionDBBean_Table.userId.eq(userId)).and(NewSectionDBBean_Table.tenantId.eq(AccountManager.getInstance().getLoginAccount().getAccountShowTenantId())).and(NewSectionDBBean_Table.state.eq(DownloadState.STATE_WAITTING)));
        // The two groups differ only in the state value and are joined by OR, which gives user AND
        // tenant AND (state is downloading OR state is waiting).
        return SQLite.select().from(NewSectionDBBean.class).where(operatorGroup).queryList();
    }
    /**
     * Queues a section for download by inserting a row in the waiting state when the user has none
     * for this section in the current tenant. An existing row, in any state, is left untouched, so
     * its progress and path survive a second call.
     */
    public static void saveSectionDBBean(String userId, long modelId, ClassCatalogBean sectionBean) {
        List<NewSectionDBBean> datas = SQLite.select().from(NewSectionDBBean.class).where(NewSectionDBBean_Table.sectionId.eq(sectionBean.getId()), NewSectionDBBean_Table.userId.eq(userId), NewSectionDBBean_Table.tenantId.eq(AccountManager.getInstance().getLoginAccount().getAccountShowTenantId())).queryList();
        if (datas == null || datas.size() == 0) {
            ModelAdapter modelAdapter = FlowManager.getModelAdapter(NewSectionDBBean.class);
            NewSectionDBBean sectionDBBean = new NewSectionDBBean();
            // The catalog entry's parentId is what is stored as the section's charterId.
            sectionDBBean.setCharterId(sectionBean.getParentId());
            sectionDBBean.setTenantId(AccountManager.getInstance().getLoginAccount().getAccountShowTenantId());
            sectionDBBean.setModelId(modelId);
            sectionDBBean.setSectionId(sectionBean.getId());
            sectionDBBean.setMainTitle(sectionBean.getMainTitle());
            sectionDBBean.setUserId(userId);
            sectionDBBean.setUrl(sectionBean.getVideoUrl());
            sectionDBBean.setVideoId(sectionBean.getVideoId());
            sectionDBBean.setUrlUpdateTime(sectionBean.getUrlUpdateTime());
            sectionDBBean.setType(sectionBean.getType());
            // Default file path is download_path followed by the DES3 encoding of
            // "userId_sectionId". For user "u1" and section 7 that is the encoding of "u1_7".
            // deleteSectionBean rebuilds the same name when no path was recorded.
            sectionDBBean.setPath(ExopyApplication.download_path + DES3Util.encode(userId + "_" + sectionBean.getId()));
            sectionDBBean.setPlatformId(sectionBean.getPlatformId());
            sectionDBBean.setBjyRoomId(sectionBean.getChannelId());
            // The session id and token are stored as text through + "". deleteSectionBean later
            // turns the session id back into a number with Long.parseLong.
            sectionDBBean.setBjySessionId(sectionBean.getSessionId() + "");
            sectionDBBean.setBjyToken(sectionBean.getBjyPlayBackToken() + "");
            // New rows start as waiting, which is what getWorkingAndWaitingSectionDBBeanByUserId
            // picks up along with downloading rows.
            sectionDBBean.setState(DownloadState.STATE_WAITTING);
            sectionDBBean.setDuration(sectionBean.getDuration());

            modelAdapter.insert(sectionDBBean);
        }
    }

    /**
     * Records download progress as total length and finished amount on the logged-in user's row in
     * the current tenant. If no row matches, the call does nothing.
     */
    public static void updateSectionDBBean(long sectionId, long length, long finished) {
        List<NewSectionDBBean> datas = SQLite.select().from(NewSectionDBBean.class).where(NewSectionDBBean_Table.sectionId.eq(sectionId), NewSectionDBBean_Table.tenantId.eq(AccountManager.getInstance().getLoginAccount().getAccountShowTenantId()), NewSectionDBBean_Table.userId.eq(AccountManager.getInstance().getLoginAccount().getUid())).queryList();
        if (datas != null && datas.size() > 0) {
            NewSectionDBBean sectionDBBean = datas.get(0);
            sectionDBBean.setLength(length);
            sectionDBBean.setFinished(finished);
            sectionDBBean.update();
        }

    }

    /**
     * Sets an arbitrary state on the logged-in user's row. updateSectionDBBeanPause relies on it
     * to turn downloading rows into paused ones.
     */
    public static void updateSectionDBBean(long sectionId, int state) {
        List<NewSectionDBBean> datas = SQLite.select().from(NewSectionDBBean.class).where(NewSectionDBBean_Table.sectionId.eq(sectionId), NewSectionDBBean_Table.tenantId.eq(AccountManager.getInstance().getLoginAccount().getAccountShowTenantId()), NewSectionDBBean_Table.userId.eq(AccountManager.getInstance().getLoginAccount().getUid())).queryList();
        if (datas != null && datas.size() > 0) {
            NewSectionDBBean sectionDBBean = datas.get(0);
            sectionDBBean.setState(state);
            sectionDBBean.update();
        }
    }

    /**
     * Completes a download: the state becomes downloaded and the stored path is replaced by the
     * final one, overwriting the encoded default set in saveSectionDBBean.
     */
    public static void updateSectionDBBean(long sectionId, String path) {
        List<NewSectionDBBean> datas = SQLite.select().from(NewSectionDBBean.class).where(NewSectionDBBean_Table.sectionId.eq(sectionId), NewSectionDBBean_Table.tenantId.eq(AccountManager.getInstance().getLoginAccount().getAccountShowTenantId()), NewSectionDBBean_Table.userId.eq(AccountManager.getInstance().getLoginAccount().getUid())).queryList();
        if (datas != null && datas.size() > 0) {
            NewSectionDBBean sectionDBBean = datas.get(0);
            sectionDBBean.setState(DownloadState.STATE_DOWNLOADED);
            sectionDBBean.setPath(path);
            sectionDBBean.update();
        }
    }

    /**
     * Deletes every section row of every user and tenant one row at a time. Only database rows go,
     * and downloaded files, task info and thread beans are not touched.
     */
    public static void delAllSectionBean() {
        List<NewSectionDBBean> sectionDBBeans = SQLite.select().from(NewSectionDBBean.class).queryList();
        if (sectionDBBeans != null && sectionDBBeans.size() > 0) {
            for (NewSectionDBBean sectionDBBean : sectionDBBeans) {
                sectionDBBean.delete();
            }
        }
    }

    /**
     * Same as delAllSectionBean but limited to the logged-in uid, across all tenants, again
     * without touching any files.
     */
    public static void delAllSectionBeanByUser() {
        List<NewSectionDBBean> sectionDBBeans = SQLite.select().from(NewSectionDBBean.class).where(NewSectionDBBean_Table.userId.eq(AccountManager.getInstance().getLoginAccount().getUid())).queryList();
        if (sectionDBBeans != null && sectionDBBeans.size() > 0) {
            for (NewSectionDBBean sectionDBBean : sectionDBBeans) {
                sectionDBBean.delete();
            }
        }
    }

    /**
     * Fully removes one section in a fixed order: the task record, then the thread bean, then the
     * downloaded files, then the row itself. The file cleanup reads platformId, videoId, room,
     * session and path from the loaded row, so the row must still exist at that point. If no row
     * matches, nothing at all is removed.
     */
    public static void deleteSectionBean(long sectionId, String userId) {
        List<NewSectionDBBean> datas = SQLite.select().from(NewSectionDBBean.class).where(NewSectionDBBean_Table.sectionId.eq(sectionId), NewSectionDBBean_Table.tenantId.eq(AccountManager.getInstance().getLoginAccount().getAccountShowTenantId()), NewSectionDBBean_Table.userId.eq(userId)).queryList();
        if (datas != null && datas.size() > 0) {
            NewSectionDBBean sectionDBBean = datas.get(0);
            // The task record is keyed by the logged-in uid, while the thread bean and the row
            // lookup use the userId argument.
            TaskInfoPresenter.deleteTaskInfo(sectionDBBean.getSectionId(), AccountManager.getInstance().getLoginAccount().getUid());
            ThreadBeanUtil.removeThreadBean(sectionId, userId);
            // Rows with platformId 2 have their files held by the download service's
            // DownloadManager, which finds them by room id and session id. Every other row is
            // cleaned through a video id or a file path.
            if (sectionDBBean.getPlatformId() == 2) {
                DownloadManager bjyDownloadManager = ExopyApplication.getExopyApplicationInstance().getDownloadService().getBJYDownloadManager();
                // An empty session id falls back to 0. The room id is parsed without such a check,
                // so Long.parseLong throws NumberFormatException unless it holds numeric text.
                long sessionId = !TextUtils.isEmpty(sectionDBBean.getBjySessionId()) ? Long.parseLong(sectionDBBean.getBjySessionId()) : 0;
                DownloadTask bjyDownloadTask = bjyDownloadManager.getTaskByRoom(Long.parseLong(sectionDBBean.getBjyRoomId()),sessionId);
                if (bjyDownloadTask != null) {
                    bjyDownloadTask.deleteFiles();
                }
            } else {
                // A non-empty videoId means the PolyvDownloaderManager downloader for that video
                // deletes the files. Otherwise the files are removed by path.
                if (!TextUtils.isEmpty(sectionDBBean.getVideoId())) {
                    PolyvDownloaderManager.getPolyvDownloader(sectionDBBean.getVideoId(), 1).deleteVideo();
                } else {
                    // Without a stored path, both default naming schemes are cleaned: the DES3
                    // encoding of "userId_sectionId" that saveSectionDBBean writes, and MD5 of
                    // "sectionId_userId" plus ".mp4". For user u1 and section 7 these are the
                    // encoding of "u1_7" and the MD5 of "7_u1" followed by .mp4.
                    if (TextUtils.isEmpty(sectionDBBean.getPath())) {
                        FileUtils.cleanFile(ExopyApplication.download_path + DES3Util.encode(sectionDBBean.getUserId() + "_" + sectionDBBean.getSectionId()));
                        FileUtils.cleanFile(ExopyApplication.download_path + MD5Util.MD5(sectionDBBean.getSectionId() + "_" + sectionDBBean.getUserId()) + ".mp4");
                    } else {
                        FileUtils.cleanFile(sectionDBBean.getPath());
                    }

                }
            }

            // The row is deleted last. An exception thrown earlier, such as a failed parse of the
            // room id, leaves the row in the database.
            sectionDBBean.delete();
        }
    }

}
