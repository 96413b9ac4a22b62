/*
 * Describes one entry of the list from getSignProtocolList: an order id, three names, a link and a
 * local path. Only localPath and itemType can be changed after the object exists, so code can
 * attach a local path and an item type to an entry it has received.
 */
package com.galvarel.controller.bean;

import java.io.Serializable;

public class SignProtocolBean implements Serializable {
    private long orderId;
    private String name;
    private String productName;
    private String accountName;
    private String url;
    private String localPath;
    /**
     * Has a setter but no getter here, so through this class it is only written.
     */
    private int itemType;

    public long getOrderId() {
        return orderId;
    }

    public String getName() {
        return name;
    }

    public String getProductName() {
        return productName;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getUrl() {
        return url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
