/*
 * Holds the signed-in account as answered by changeAccount: identity, tokens, contact data, flags,
 * the tenant list and a password mode. Every field has only a getter; hardMode is read through
 * hardMode() rather than a get-prefixed name.
 */
package com.galvarel.controller.bean;

import java.io.Serializable;
import java.util.List;

public class UserInfoBean implements Serializable {
    /**
     * id is a String while accountId is an int and tenantPrimaryKey a long; each is its own value.
     */
    private String id;
    private int accountId;
    private String token;
    private String name;
    private String nickname;
    private String phone;
    private String cardNo;
    private String avatarUrl;
    private boolean payUser;
    private String studentAccount;
    private String orderCityName;
    private int isOnlyValidCode;
    private int loginStatus;
    private String actionToken;
    /**
     * Null until filled; each entry can be refreshed in place with TenantListBean.updateByCache or
     * inflateByTenantInfoBean.
     */
    private List<TenantListBean> tenantList;
    private String groupId;
    private long tenantPrimaryKey;
    private int userType;
    private boolean showTenant;
    private boolean thirdPartyTenant;
    /**
     * Starts at -1, which the getter's rule counts as nothing to set, so an object that never gets
     * another value reports no password step; only 0 and 1 ask for one.
     */
    private int hardMode = -1;

    public String getId() {
        return id;
    }

    public int getAccountId() {
        return accountId;
    }

    public String getToken() {
        return token;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public boolean isPayUser() {
        return payUser;
    }

    public String getStudentAccount() {
        return studentAccount;
    }

    public String getOrderCityName() {
        return orderCityName;
    }

    public int getIsOnlyValidCode() {
        return isOnlyValidCode;
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    public String getActionToken() {
        return actionToken;
    }

    public List<TenantListBean> getTenantList() {
        return tenantList;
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

    /**
     * 0: a new password is to be set, 1: it must be set; any other value: nothing to set.
     */
    public int hardMode() {
        return hardMode;
    }
}
