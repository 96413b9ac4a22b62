/*
 * Keeps the logged-in user's identity, session token, profile and tenant list in one serializable
 * object. saveAccountAfterLogin copies the log-in answer and updateAccountByPersonInfo copies the
 * profile answer. Each then passes this object to AccountManager through updateToLoginAccount,
 * which is the one path by which an account is stored. The chained setters change fields in memory
 * only, so nothing is stored until save() runs. Tenant lookups scan tenantList, and an
 * HttpCacheStoreManager is built lazily and kept out of serialization.
 */
package com.galvarel.controller.account;

import com.galvarel.controller.bean.MyClassBean;
import com.galvarel.controller.bean.PersonInfoBean;
import com.galvarel.controller.bean.TenantListBean;
import com.galvarel.controller.bean.UserInfoBean;
import com.galvarel.controller.store.cache.HttpCacheStoreManager;

import java.io.Serializable;
import java.util.List;

/**
 * 登录账号: kept by AccountManager as JSON. The setters return the account, so that a change ends
 * in save().
 */
public class Account implements Serializable {
    private String uid;
    /**
     * Session token from the log-in answer; updateAccountByPersonInfo does not touch it, so a
     * profile refresh keeps the current session.
     */
    private String token;
    private int accountId;
    private boolean payUser;
    private String userName;
    private String nickName;
    private String photo;
    private String teleno;
    private String cardNo;
    private String studentAccount;
    /**
     * What the user logged in with (phone, card number or student account).
     */
    private String qryParam;
    /**
     * groupId, tenantPrimaryKey, userType, showTenant and thirdPartyTenant are filled only by
     * saveAccountAfterLogin and have no setters.
     */
    private String groupId;
    private long tenantPrimaryKey;
    private int userType;
    private boolean showTenant;
    private boolean thirdPartyTenant;
    /**
     * authStatus, address and nation come only from updateAccountByPersonInfo, so a log-in leaves
     * their earlier values in place.
     */
    private int authStatus;
    private String address;
    private String nation;
    /**
     * The project type and business level fields change only through their chained setters;
     * neither log-in nor profile refresh sets them.
     */
    private long projectTypeId;
    private String projectTypeName;
    private long bizLevelId;
    private String bizLevelName;
    /**
     * Only read here: no method of this class assigns it, so a new account holds 0.
     */
    private int jpushSequence;
    /**
     * Tenants the user belongs to; both lookups below treat a null list like an empty one.
     */
    private List<TenantListBean> tenantList;
    /**
     * Set only through setMyClassList; log-in does not fill it.
     */
    private List<MyClassBean> myClassList;

    /**
     * transient keeps the cache manager out of Java serialization; getHttpCacheStoreManager
     * recreates it whenever the field is null.
     */
    private transient HttpCacheStoreManager httpCacheStoreManager;

    /**
     * Returns an account with every field at its default; it is not stored until one of the save
     * paths runs.
     */
    public static Account newAccount() {
        return new Account();
    }

    /**
     * Takes the log-in answer (loginName is what the user logged in with) and makes this the
     * logged-in account.
     */
    public void saveAccountAfterLogin(UserInfoBean bean, String loginName) {
        // Only the log-in fields are overwritten; authStatus, address, nation, the project and
        // business level fields and myClassList keep their previous values.
        uid = bean.getId();
        token = bean.getToken();
        accountId = bean.getAccountId();
        payUser = bean.isPayUser();
        userName = bean.getName();
        nickName = bean.getNickname();
        photo = bean.getAvatarUrl();
        teleno = bean.getPhone();
        cardNo = bean.getCardNo();
        studentAccount = bean.getStudentAccount();
        groupId = bean.getGroupId();
        tenantPrimaryKey = bean.getTenantPrimaryKey();
        userType = bean.getUserType();
        showTenant = bean.isShowTenant();
        thirdPartyTenant = bean.isThirdPartyTenant();
        tenantList = bean.getTenantList();
        // qryParam comes from the loginName argument, not from the bean.
        qryParam = loginName;
        updateToLoginAccount();
    }

    /**
     * Takes the profile the server gives back and saves it.
     */
    public void updateAccountByPersonInfo(PersonInfoBean bean) {
        // Overwrites profile fields only; uid, token and the tenant list stay as they were.
        userName = bean.getName();
        nickName = bean.getNickname();
        photo = bean.getAvatarUrl();
        teleno = bean.getPhone();
        cardNo = bean.getCardNo();
        studentAccount = bean.getStudentAccount();
        authStatus = bean.getAuthStatus();
        address = bean.getAddress();
        nation = bean.getNation();
        save();
    }

    /**
     * Makes this the logged-in account and stores it.
     */
    public void updateToLoginAccount() {
        AccountManager.getInstance().saveLoginAccount(this);
    }

    /**
     * Has the same effect as updateToLoginAccount and ends a setter chain, for example
     * setNickName(name).setPhoto(url).save().
     */
    public void save() {
        updateToLoginAccount();
    }

    /**
     * Scans in list order and returns the first tenant whose id equals tenantId, so with duplicate
     * ids the earlier one wins; a null list or no match gives null.
     */
    public TenantListBean getCacheTenantListBean(long tenantId) {
        if (tenantList != null) {
            for (TenantListBean bean : tenantList) {
                if (bean.getId() == tenantId) {
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * Id of the tenant shown now (the first one whose showState is set), 0 without one.
     */
    public long getAccountShowTenantId() {
        // Example: tenants [id 5 not shown, id 7 shown, id 9 shown] give 7, since the scan stops
        // at the first match; no shown tenant gives 0.
        TenantListBean tenant = getShowTenant();
        return tenant == null ? 0 : tenant.getId();
    }

    /**
     * Returns an empty string rather than null when no tenant is shown, so callers need no null
     * check.
     */
    public String getAccountShowTenantName() {
        TenantListBean tenant = getShowTenant();
        return tenant == null ? "" : tenant.getName();
    }

    private TenantListBean getShowTenant() {
        if (tenantList != null) {
            for (TenantListBean bean : tenantList) {
                if (bean.isShowState()) {
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * Created on the first call, then reused for the life of this object.
     */
    public HttpCacheStoreManager getHttpCacheStoreManager() {
        if (httpCacheStoreManager == null) {
            httpCacheStoreManager = new HttpCacheStoreManager();
        }
        return httpCacheStoreManager;
    }

    public String getUid() {
        return uid;
    }

    public Account setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public String getToken() {
        return token;
    }

    public Account setToken(String token) {
        this.token = token;
        return this;
    }

    public int getAccountId() {
        return accountId;
    }

    public Account setAccountId(int accountId) {
        this.accountId = accountId;
        return this;
    }

    public boolean isPayUser() {
        return payUser;
    }

    public Account setPayUser(boolean payUser) {
        this.payUser = payUser;
        return this;
    }

    public String getUserName() {
        return userName;
    }

    public Account setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public String getNickName() {
        return nickName;
    }

    public Account setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public String getPhoto() {
        return photo;
    }

    public Account setPhoto(String photo) {
        this.photo = photo;
        return this;
    }

    public String getTeleno() {
        return teleno;
    }

    public Account setTeleno(String teleno) {
        this.teleno = teleno;
        return this;
    }

    public String getCardNo() {
        return cardNo;
    }

    public Account setCardNo(String cardNo) {
        this.cardNo = cardNo;
        return this;
    }

    public String getStudentAccount() {
        return studentAccount;
    }

    public String getQryParam() {
        return qryParam;
    }

    public String getGroupId() {
        return groupId;
    }

    public long getTenantPrimaryKey() {
        return tenantPrimaryKey;
    }

    public int getUserType() {
        return userType;
    }

    public boolean isShowTenant() {
        return showTenant;
    }

    public boolean isThirdPartyTenant() {
        return thirdPartyTenant;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public String getAddress() {
        return address;
    }

    public String getNation() {
        return nation;
    }

    public long getProjectTypeId() {
        return projectTypeId;
    }

    public Account setProjectTypeId(long projectTypeId) {
        this.projectTypeId = projectTypeId;
        return this;
    }

    public String getProjectTypeName() {
        return projectTypeName;
    }

    public Account setProjectTypeName(String projectTypeName) {
        this.projectTypeName = projectTypeName;
        return this;
    }

    public long getBizLevelId() {
        return bizLevelId;
    }

    public Account setBizLevelId(long bizLevelId) {
        this.bizLevelId = bizLevelId;
        return this;
    }

    public String getBizLevelName() {
        return bizLevelName;
    }

    public Account setBizLevelName(String bizLevelName) {
        this.bizLevelName = bizLevelName;
        return this;
    }

    public int getJpushSequence() {
        return jpushSequence;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this account in memory but
     * are stored only after save().
     */
    public List<TenantListBean> getTenantList() {
        return tenantList;
    }

    public Account setTenantList(List<TenantListBean> tenantList) {
        this.tenantList = tenantList;
        return this;
    }

    public List<MyClassBean> getMyClassList() {
        return myClassList;
    }

    public Account setMyClassList(List<MyClassBean> myClassList) {
        this.myClassList = myClassList;
        return this;
    }
}
