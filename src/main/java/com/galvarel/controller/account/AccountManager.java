/*
 * Keeps the signed-in account in one process-wide singleton. The parsed account lives in a
 * volatile static field and is mirrored in shared preferences: user-key holds the uid, and
 * user-data holds the account JSON, 3DES-encrypted and Base64-encoded. Reads try the field first
 * and fall back to preferences through getLoginAccountForCache, which also rewrites plain JSON
 * found in user-data into the encrypted form. Tenant helpers choose the current tenant from the
 * logged-in account's tenant list. Last-login user names are encrypted through AccountUtils, whose
 * key must already exist for a saved name to be kept.
 */
package com.galvarel.controller.account;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvarel.controller.bean.TenantListBean;
import com.galvarel.controller.utils.GsonUtils;
import com.galvarel.library.utils.DES3Util;
import com.galvarel.library.utils.SharedPreferencesUtils;

/**
 * 账户管理
 */
public class AccountManager {
    /**
     * 单例
     */
    public static AccountManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class is loaded on the first getInstance call, so the instance is created lazily
     * and only once, and class initialization guards concurrent first calls.
     */
    private static class SingletonHolder {
        public static final AccountManager INSTANCE = new AccountManager();
    }

    /**
     * 登录账号
     */
    private static volatile Account mLoginAccount;

    private AccountManager() {
    }

    /**
     * 获取登录账号
     */
    public Account getLoginAccount() {
        // When the field is null, each call rereads preferences. If nothing is stored, the
        // Account.newAccount() result is not kept in the field, so the read repeats on the next
        // call.
        if (mLoginAccount != null) {
            return mLoginAccount;
        } else {
            return getLoginAccountForCache();
        }
    }

    public int getCurrentTenantOriginOrgType() {
        TenantListBean tenantListBean = getCurrentTenant();
        if (tenantListBean != null) {
            return tenantListBean.getOriginOrgType();
        } else {
            // -1 stands for no current tenant.
            return -1;
        }
    }

    public TenantListBean getCurrentTenant() {
        // Null unless the user is logged in (non-empty token), the tenant list is present and
        // non-empty, and some entry has isShowState true. When several entries are flagged, the
        // first in list order wins.
        if (isLogin() && getLoginAccount().getTenantList() != null && !getLoginAccount().getTenantList().isEmpty()) {
            for (TenantListBean tenantListBean : getLoginAccount().getTenantList()) {
                if (tenantListBean.isShowState()) {
                    return tenantListBean;
                }
            }
        }
        return null;
    }

    public String getCurrentTenantWechatPlatformName() {
        TenantListBean tenantListBean = getCurrentTenant();
        if (tenantListBean != null && tenantListBean.getWechatPlatformName() != null) {
            return tenantListBean.getWechatPlatformName();
        } else {
            // Empty string when there is no tenant or its name is null, so callers never get null
            // here.
            return "";
        }
    }

    public long getCurrentTenantId() {
        TenantListBean tenantListBean = getCurrentTenant();
        if (tenantListBean == null) {
            // -1 when no tenant is flagged or the user is not logged in.
            return -1;
        } else {
            return tenantListBean.getId();
        }
    }

    /**
     * 测试是否付费账号
     */
    public boolean getAccountIsPayUser() {
        // Stores whatever getLoginAccountForCache returns, including its Account.newAccount()
        // fallback. Later calls therefore reuse that object instead of rereading preferences.
        if (mLoginAccount == null) {
            mLoginAccount = getLoginAccountForCache();
        }
        if (mLoginAccount == null) {
            return false;
        }
        // Any accountId above zero counts; zero or a negative id gives false.
        return mLoginAccount.getAccountId() > 0;
    }

    /**
     * 检测是否通过认证
     */
    public boolean getAccountIsAuthUser() {
        if (mLoginAccount == null) {
            mLoginAccount = getLoginAccountForCache();
        }
        if (mLoginAccount == null) {
            return false;
        }
        // Only an authStatus of exactly 1 counts; every other value gives false.
        return mLoginAccount.getAuthStatus() == 1;
    }

    /**
     * 从缓存获取登录账号信息
     */
    public Account getLoginAccountForCache() {
        String userJSON = null;
        Account account = null;
        // Data is read only when user-key is non-null. The stored value is first parsed as plain
        // JSON; only when that throws is it treated as Base64 of 3DES cipher text.
        if (SharedPreferencesUtils.getInstance().getString("user-key") != null) {
            userJSON = SharedPreferencesUtils.getInstance().getString("user-data");
            try {
                // Base64 cipher text is not a JSON object, so Gson throws here and control moves
                // to the decrypt branch.
                account = getGson().fromJson(userJSON, new TypeToken<Account>() {
                }.getType());
                //未加密的数据，加密后重新保存
                try {
                    // Reached only while user-data still holds plain JSON. It is rewritten
                    // encrypted, so later reads take the decrypt branch. A failure here keeps the
                    // account already parsed.
                    String dedoundString = encryptedData(userJSON);
                    SharedPreferencesUtils.getInstance().put("user-data", dedoundString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                try {
                    // Any failure in decoding, decrypting or parsing leaves account null, which
                    // callers see as logged out.
                    String decodeString = decryptedData(userJSON);
                    account = getGson().fromJson(decodeString, new TypeToken<Account>() {
                    }.getType());
                } catch (Exception ex) {
                    ex.printStackTrace();
                    account = null;
                }
            }
        }
        if (account == null) {
            mLoginAccount = null;
            return Account.newAccount();
        } else {
            mLoginAccount = account;
            return mLoginAccount;
        }
    }

    /**
     * The bytes of this string, taken with the platform default charset, are the 3DES key in both
     * directions. Changing it makes existing user-data undecryptable, which reads as logged out.
     */
    private final String secretKey = "YOUR_24_BYTE_3DES_KEY_00";

    /**
     * Reverses encryptedData: Base64-decode, 3DES-decrypt, then build the string with the default
     * charset.
     */
    private String decryptedData(String data) throws Exception {
        byte[] bt = secretKey.getBytes();
        byte[] bytes = data.getBytes("UTF-8");
        bytes = android.util.Base64.decode(bytes,
                android.util.Base64.DEFAULT);
        bytes = DES3Util.decrypt3DES(bytes, bt);
        return new String(bytes);
    }

    /**
     * Encrypts the default-charset bytes and Base64-encodes them. Base64.DEFAULT inserts line
     * breaks, which the DEFAULT decode in decryptedData accepts.
     */
    private String encryptedData(String data) throws Exception {
        byte[] bt = secretKey.getBytes();
        byte[] bytes = data.getBytes();
        bytes = DES3Util.encrypt3DES(bytes, bt);
        bytes = android.util.Base64.encode(bytes,
                android.util.Base64.DEFAULT);
        return new String(bytes, "UTF-8");
    }

    /**
     * 保存登录账号(缓存账号并设置登录状态)
     *
     * @param account 登录账号
     */
    public void saveLoginAccount(Account account) {
        // 为空也不进行替换操作
        if (account == null) {
            return;
        }
        // The field is set before anything is persisted. If encryption throws, the field and
        // user-key hold the new account while user-data keeps its previous content.
        mLoginAccount = account;
        SharedPreferencesUtils.getInstance().put("user-key", mLoginAccount.getUid());
        String userJSON = getGson().toJson(mLoginAccount);
        try {
            String dedoundString = encryptedData(userJSON);
            SharedPreferencesUtils.getInstance().put("user-data", dedoundString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除账号信息(退出登录)
     */
    public void clearLoginAccount() {
        mLoginAccount = null;
        SharedPreferencesUtils.getInstance().put("user-data", "");
        SharedPreferencesUtils.getInstance().put("user-key", "");
        // Rereads the just-emptied preferences; they parse to no account, so the field ends up
        // null.
        getLoginAccountForCache();
    }

    /**
     * 判断是否处于登录状态
     *
     * @return true:用户已登录
     */
    public boolean isLogin() {
        // Goes through getLoginAccount, so a null field triggers a preferences read. A cached
        // account with an empty or null token counts as logged out.
        return getInstance().getLoginAccount() != null && !TextUtils.isEmpty(getInstance().getLoginAccount().getToken());
    }

    /**
     * 清除所有账号信息
     */
    public void clearAccount() {
        clearLastLoginAccountUserName();
        clearLastLoginAccountPwd();
        clearLoginAccount();
    }

    /**
     * 获取最后一次登录的用户名
     *
     * @return 用户名
     */
    public String getLastLoginAccountUserName() {
        String userName = SharedPreferencesUtils.getInstance().getString("LastLoginUserName");
        // Values over 20 characters are taken as encrypted by saveLastLoginAccountUserName.
        // Shorter ones, such as a 5-character plain name, are returned as stored. Decrypting needs
        // the AccountUtils key and yields an empty string without it.
        if (userName.length() > 20) {
            return AccountUtils.getInstance().decryptLastLoginAccount(userName);
        }
        return userName;

    }

    /**
     * 保存最后一次登录的用户名
     *
     * @param userName 用户名
     */
    public void saveLastLoginAccountUserName(String userName) {
        // With no AccountUtils key yet, encryption returns an empty string, so an empty name is
        // stored.
        userName = AccountUtils.getInstance().encryptLastLoginAccount(userName);
        SharedPreferencesUtils.getInstance().put("LastLoginUserName", userName);
    }

    /**
     * 清除最后一次登录的用户名
     *
     */
    public void clearLastLoginAccountUserName() {
        SharedPreferencesUtils.getInstance().put("LastLoginUserName", "");
    }

    /**
     * 清除最后一次登录的密码
     *
     */
    public void clearLastLoginAccountPwd() {
        SharedPreferencesUtils.getInstance().put("LastLoginPwd", "");
    }

    /**
     * 保存最后一次登录的密码
     *
     * @param pwd 密码
     */
    public void saveLastLoginAccountPwd(String pwd) {
        SharedPreferencesUtils.getInstance().put("LastLoginPwd", pwd);
    }

    /**
     * 获取最后一次登录的密码
     *
     * @return 密码
     */
    public String getLastLoginAccountPwd() {
        return SharedPreferencesUtils.getInstance().getString("LastLoginPwd");
    }

    private Gson getGson() {
        return GsonUtils.getInstance().getGson();
    }
}
