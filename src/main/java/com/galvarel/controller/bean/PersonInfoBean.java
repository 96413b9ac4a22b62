/*
 * Read-only profile of one user: names, an avatar link, phone and card numbers, an account string,
 * gender and age, location strings and an auth status. No field has a setter, so the bean cannot
 * be changed once it is filled.
 */
package com.galvarel.controller.bean;

import java.io.Serializable;

public class PersonInfoBean implements Serializable {
    private String name;
    private String nickname;
    private String avatarUrl;
    /**
     * phone and cardNo are held as Strings, so leading zeros and non-digit characters are kept as
     * received.
     */
    private String phone;
    private String cardNo;
    private String studentAccount;
    /**
     * gender and authStatus are int codes whose values this class does not define. age is an int
     * that reads 0 when unmapped.
     */
    private int gender;
    private int age;
    /**
     * provinceName and cityName are plain names, not ids.
     */
    private String provinceName;
    private String cityName;
    private String address;
    private String nation;
    private int authStatus;

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getPhone() {
        return phone;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getStudentAccount() {
        return studentAccount;
    }

    public int getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAddress() {
        return address;
    }

    public String getNation() {
        return nation;
    }

    public int getAuthStatus() {
        return authStatus;
    }
}
