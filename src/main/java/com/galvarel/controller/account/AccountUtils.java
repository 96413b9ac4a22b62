/*
 * Stores one login account string in shared preferences, AES-encrypted under a key from
 * EncryptUtil. The key is kept next to it under ACCOUNT_KEY, and a copy is written to the ck
 * entry. checkIsEncrypt runs before each read and encrypts an account found stored without a key.
 * getLoginAccount therefore either decrypts a complete pair or clears both entries and returns
 * null. The same key encrypts and decrypts the last-login user name for AccountManager.
 */
package com.galvarel.controller.account;

import android.text.TextUtils;

import com.galvarel.library.utils.EncryptUtil;
import com.galvarel.library.utils.SharedPreferencesUtils;

/**
 * 账号加密存储工具(单例)
 */
public class AccountUtils {

    private static final String LOGIN_ACCOUNT = "LOGIN_ACCOUNT";//sp存储的，用于login存储使用
    private static final String ACCOUNT_KEY = "ACCOUNT_KEY";//sp内存储的login的加密密钥
    private static final String COMM_K = "ck";//用于公用的ck存储

    /**
     * 单例
     */
    public static AccountUtils getInstance() {
        return AccountUtils.SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final AccountUtils INSTANCE = new AccountUtils();
    }

    /**
     * 获取登录账号
     */
    public String getLoginAccount() {
        // If checkIsEncrypt is false, or the pair is still incomplete afterwards (for example
        // because update failed and cleared it), both entries are cleared and null is returned.
        if (checkIsEncrypt()) {
            String account = getRawLoginAccount();
            String key = getAccountKey();
            if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(key)) {
                return EncryptUtil.decryptAES(key, account);
            }
        }
        clearLoginAccount();
        return null;
    }

    /**
     * 保存登录账号(加密后缓存)
     *
     * @param account 登录账号
     */
    public void saveLoginAccount(String account) {
        // 为空也进入此处，直接clear就行
        if (account == null) {
            clearLoginAccount();
        } else {
            update(account); // 加密后保存账号信息
        }
    }

    /**
     * 清除账号信息(退出登录)
     */
    public void clearLoginAccount() {
        // The ck copy written by update is left in place.
        saveAccountKey("");
        saveRawLoginAccount("");
    }

    private String getRawLoginAccount() {
        return SharedPreferencesUtils.getInstance().getString(LOGIN_ACCOUNT, "");
    }

    /**
     * 加密上次登录账号
     *
     * @param userName 未加密
     * @return 加密后字符串
     */
    public String encryptLastLoginAccount(String userName) {
        // Returns an empty string when no key exists or when encryption yields nothing.
        String key = getAccountKey();
        if (!TextUtils.isEmpty(key)) {
            String ret = EncryptUtil.encryptAES(key, userName);
            if (!TextUtils.isEmpty(ret)) {
                return ret;
            }
        }
        return "";
    }

    /**
     * 解密上次登录账号
     *
     * @param userName 已加密
     * @return 解密后字符串
     */
    public String decryptLastLoginAccount(String userName) {
        String key = getAccountKey();
        if (!TextUtils.isEmpty(key)) {
            String ret = EncryptUtil.decryptAES(key, userName);
            if (!TextUtils.isEmpty(ret)) {
                return ret;
            }
        }
        return "";
    }


    private void saveRawLoginAccount(String account) {
        SharedPreferencesUtils.getInstance().put(LOGIN_ACCOUNT, account);
    }

    public String getAccountKey() {
        return SharedPreferencesUtils.getInstance().getString(ACCOUNT_KEY, "");
    }

    private void saveAccountKey(String key) {
        SharedPreferencesUtils.getInstance().put(ACCOUNT_KEY, key);
    }

    private void saveCommonAccountKey(String key) {
        SharedPreferencesUtils.getInstance().put(COMM_K, key);
    }

    public boolean checkIsEncrypt() {
        String key = getAccountKey();
        String account = getRawLoginAccount();
        //有账号但key不存在，生成key并加密账号
        if (TextUtils.isEmpty(key) && !TextUtils.isEmpty(account)) {
            // An account without a key is taken as plain text: update encrypts it under a fresh
            // key and stores both.
            update(account);
            return true;
        }
        //说明两个东西都存在
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(account)) {
            // 说明加密过
            return true;
        } else {
            // 说明没有加密
            return false;

        }
    }

    private void update(String account) {
        try {
            // A new key is made on every call. Saving an account therefore replaces the key that
            // earlier last-login user names were encrypted with.
            String key = generateKey();
            if (key != null) {
                String accountEncrypt = EncryptUtil.encryptAES(key, account);
                // The account is written before the key. A null key or any exception clears both
                // entries.
                saveRawLoginAccount(accountEncrypt);
                saveAccountKey(key);
                saveCommonAccountKey(key);
            } else {
                clearLoginAccount();
            }
        } catch (Exception e) {
            e.printStackTrace();
            clearLoginAccount();
        }
    }

    private static String generateKey() {
        return EncryptUtil.generateDesKey(32);
    }
}
