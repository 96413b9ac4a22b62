/*
 * Holds the details of one order as a mutable Serializable bean: ids and codes, product names and
 * prices, order state flags, money amounts, buyer fields, a list of fee entries and a list of used
 * coupons. Each accessor only reads or overwrites its own field, so none of the money values is
 * derived from another, and the lists are kept as whatever references were passed in. The nested
 * OrderFeeListBean describes one fee entry and is serializable itself, so a list of fee entries
 * does not block serialization of the order.
 */
package com.galvarel.controller.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单详情
 */

public class OrderDetailBean implements Serializable {
    /**
     * Primitive longs start at 0, so an unset id cannot be told apart from a zero id.
     */
    private long id;
    private long productId;
    /**
     * The two codes are independent strings, and setting one has no effect on the other.
     */
    private String ordCode;
    private String ordRecordCode;
    private String productName;
    /**
     * Sale price and price are stored separately as doubles, and nothing in the bean compares or
     * derives one from the other.
     */
    private double productSalePrice;
    private double productPrice;
    private String examPeriodName;
    /**
     * An int state that starts at 0; the bean gives no meaning to particular values.
     */
    private int ordState;
    /**
     * Stored as an int flag rather than a boolean, so its getter is getIsFirstPay and any non-zero
     * value is accepted.
     */
    private int isFirstPay;
    private String areaName;
    /**
     * The money fields are independent; for example, setPayMoney(100.0) leaves couponMoney,
     * noPayMoney and nowPayAmount exactly as they were.
     */
    private double payMoney;
    private double couponMoney;
    private double noPayMoney;
    private double nowPayAmount;
    private String createTime;
    private String receiveId;
    private String clientCoverUrl;
    private String accountName;
    private String cardNo;
    private String nation;
    private String address;
    /**
     * An int flag that starts at 0 and accepts any value.
     */
    private int studentConfirm;
    /**
     * Both lists are null until set and hold the caller's list references directly.
     */
    private List<OrderFeeListBean> orderFeeList;
    private List<CouponBean> usedCouponList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public String getOrdCode() {
        return ordCode;
    }

    public void setOrdCode(String ordCode) {
        this.ordCode = ordCode;
    }

    public String getOrdRecordCode() {
        return ordRecordCode;
    }

    public void setOrdRecordCode(String ordRecordCode) {
        this.ordRecordCode = ordRecordCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public double getProductSalePrice() {
        return productSalePrice;
    }

    public void setProductSalePrice(double productSalePrice) {
        this.productSalePrice = productSalePrice;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }

    public String getExamPeriodName() {
        return examPeriodName;
    }

    public void setExamPeriodName(String examPeriodName) {
        this.examPeriodName = examPeriodName;
    }

    public int getOrdState() {
        return ordState;
    }

    public void setOrdState(int ordState) {
        this.ordState = ordState;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public double getCouponMoney() {
        return couponMoney;
    }

    public void setCouponMoney(double couponMoney) {
        this.couponMoney = couponMoney;
    }

    public double getNoPayMoney() {
        return noPayMoney;
    }

    public void setNoPayMoney(double noPayMoney) {
        this.noPayMoney = noPayMoney;
    }

    public double getNowPayAmount() {
        return nowPayAmount;
    }

    public void setNowPayAmount(double nowPayAmount) {
        this.nowPayAmount = nowPayAmount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getClientCoverUrl() {
        return clientCoverUrl;
    }

    public void setClientCoverUrl(String clientCoverUrl) {
        this.clientCoverUrl = clientCoverUrl;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getStudentConfirm() {
        return studentConfirm;
    }

    public void setStudentConfirm(int studentConfirm) {
        this.studentConfirm = studentConfirm;
    }

    public int getIsFirstPay() {
        return isFirstPay;
    }

    public void setIsFirstPay(int isFirstPay) {
        this.isFirstPay = isFirstPay;
    }

    public String getReceiveId() {
        return receiveId;
    }

    public void setReceiveId(String receiveId) {
        this.receiveId = receiveId;
    }

    /**
     * Returns the stored list itself, so a caller who adds or removes entries changes this order's
     * fee list.
     */
    public List<OrderFeeListBean> getOrderFeeList() {
        return orderFeeList;
    }

    public void setOrderFeeList(List<OrderFeeListBean> orderFeeList) {
        this.orderFeeList = orderFeeList;
    }

    public List<CouponBean> getUsedCouponList() {
        return usedCouponList;
    }

    public void setUsedCouponList(List<CouponBean> usedCouponList) {
        this.usedCouponList = usedCouponList;
    }

    /**
     * Being static, it can be created without an OrderDetailBean instance, and its own
     * Serializable declaration allows serialization of the outer order's fee list.
     */
    public static class OrderFeeListBean implements Serializable {
        private long id;
        private String feeCode;
        private String createTime;
        /**
         * Each entry's amount stands alone, and nothing sums the entries into the outer order's
         * money fields.
         */
        private double feeAmount;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getFeeCode() {
            return feeCode;
        }

        public void setFeeCode(String feeCode) {
            this.feeCode = feeCode;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public double getFeeAmount() {
            return feeAmount;
        }

        public void setFeeAmount(double feeAmount) {
            this.feeAmount = feeAmount;
        }
    }
}
