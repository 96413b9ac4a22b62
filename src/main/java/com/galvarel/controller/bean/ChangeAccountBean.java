/*
 * One entry in an account-switch list, holding an id, a type and the account's student account,
 * phone, card number and group id.
 */
package com.galvarel.controller.bean;

import java.io.Serializable;

public class ChangeAccountBean implements Serializable {
    /**
     * A boxed Long that stays null for an entry made by the constructor; unboxing it into a long
     * would then throw NullPointerException.
     */
    private Long id;
    private int type;
    private String studentAccount;
    private String phone;
    private String cardNo;
    private String groupId;

    /**
     * type 1 marks the "add an account" entry that ends the list.
     */
    public ChangeAccountBean(int type) {
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getStudentAccount() {
        return studentAccount;
    }

    public String getPhone() {
        return phone;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getGroupId() {
        return groupId;
    }
}
