/*
 * Holds one coupon's data as a flat bean: identity and names, discount and limit values, creator
 * and organisation, status codes with their text forms, dates and times, and id lists. Many fields
 * are typed Object or List<?>, so their runtime types depend on whatever fills them, and callers
 * must check before casting. Because the class implements Serializable, every value it holds,
 * Object fields included, must itself be serializable for Java serialization to succeed. Each
 * field has a plain getter and setter with no validation, and clickable is the only field given a
 * starting value.
 */
package com.galvarel.controller.bean;

import java.io.Serializable;
import java.util.List;

public class CouponBean implements Serializable{

    /**
     * id is a String while orgId and productId are long, so comparing across them needs a
     * conversion.
     */
    private String id;
    private String name;
    private String code;
    private int type;
    private Object discountAmount;
    private Object beginDate;
    private Object deadlineDate;
    /**
     * A float keeps about seven significant digits: 0.1f widens to 0.10000000149011612 as a
     * double. Compare discount values with a tolerance, not with ==.
     */
    private float discount;
    private int countLimit;
    /**
     * Also a float, with the same precision limits as discount; it reads 0.0 when never set.
     */
    private float useLimit;
    private Object remark;
    private Object releaseDate;
    private String createUserId;
    private String createUserName;
    /**
     * Unset long fields such as this one and productId read 0, which cannot be told apart from a
     * real 0 id here.
     */
    private long orgId;
    private String orgName;
    private int status;
    private int canAdd;
    private String updateUserId;
    /**
     * Times are held as String here while begainTime is an Object; nothing in the bean parses or
     * orders them.
     */
    private String updateTime;
    private String createTime;
    private int returnTimes;
    private Object sendPlatform;
    /**
     * An Object while endTime beside it is a String, so the two bounds may arrive in different
     * forms.
     */
    private Object begainTime;
    private String endTime;
    private Object page;
    private Object rows;
    private Object busCardId;
    private long productId;
    /**
     * Unset int status codes read 0, and this class defines no meaning for any code value.
     */
    private int useStatus;
    private Object timeStatus;
    private Object couponId;
    private Object range;
    private Object hasGet;
    private Object hasUse;
    private Object deleted;
    private Object couponMoney;
    private Object couponOperId;
    private Object couponDate;
    private Object studyOrg;
    private Object orderMoney;
    private Object zxId;
    private Object busCardName;
    private Object phone;
    private String productName;
    private Object menu;
    private Object orgs;
    /**
     * Text fields like this one are stored apart from the numeric and Object status fields.
     * Nothing here derives one from the other, so setting one leaves its counterpart unchanged.
     */
    private String operStatusStr;
    private String timeStatusStr;
    private String zkCouponStr;
    private int dateStatus;
    private String couponTypeStr;
    /**
     * List<?> lets elements be read only as Object; a list with any element type can go in through
     * the setter.
     */
    private List<?> productIds;
    private List<?> orgIds;
    private List<?> couponIds;
    /**
     * True for each new instance; it changes only through setClickable.
     */
    private boolean clickable = true;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the stored reference as is; callers must check its runtime type before casting.
     */
    public Object getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(Object discountAmount) {
        this.discountAmount = discountAmount;
    }

    public Object getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(Object beginDate) {
        this.beginDate = beginDate;
    }

    public Object getDeadlineDate() {
        return deadlineDate;
    }

    public void setDeadlineDate(Object deadlineDate) {
        this.deadlineDate = deadlineDate;
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public int getCountLimit() {
        return countLimit;
    }

    public void setCountLimit(int countLimit) {
        this.countLimit = countLimit;
    }

    public float getUseLimit() {
        return useLimit;
    }

    public void setUseLimit(float useLimit) {
        this.useLimit = useLimit;
    }

    public Object getRemark() {
        return remark;
    }

    public void setRemark(Object remark) {
        this.remark = remark;
    }

    public Object getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(Object releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCanAdd() {
        return canAdd;
    }

    public void setCanAdd(int canAdd) {
        this.canAdd = canAdd;
    }

    public String getUpdateUserId() {
        return updateUserId;
    }

    public void setUpdateUserId(String updateUserId) {
        this.updateUserId = updateUserId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getReturnTimes() {
        return returnTimes;
    }

    public void setReturnTimes(int returnTimes) {
        this.returnTimes = returnTimes;
    }

    public Object getSendPlatform() {
        return sendPlatform;
    }

    public void setSendPlatform(Object sendPlatform) {
        this.sendPlatform = sendPlatform;
    }

    public Object getBegainTime() {
        return begainTime;
    }

    public void setBegainTime(Object begainTime) {
        this.begainTime = begainTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public Object getPage() {
        return page;
    }

    public void setPage(Object page) {
        this.page = page;
    }

    public Object getRows() {
        return rows;
    }

    public void setRows(Object rows) {
        this.rows = rows;
    }

    public Object getBusCardId() {
        return busCardId;
    }

    public void setBusCardId(Object busCardId) {
        this.busCardId = busCardId;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public int getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(int useStatus) {
        this.useStatus = useStatus;
    }

    public Object getTimeStatus() {
        return timeStatus;
    }

    public void setTimeStatus(Object timeStatus) {
        this.timeStatus = timeStatus;
    }

    public Object getCouponId() {
        return couponId;
    }

    public void setCouponId(Object couponId) {
        this.couponId = couponId;
    }

    public Object getRange() {
        return range;
    }

    public void setRange(Object range) {
        this.range = range;
    }

    public Object getHasGet() {
        return hasGet;
    }

    public void setHasGet(Object hasGet) {
        this.hasGet = hasGet;
    }

    public Object getHasUse() {
        return hasUse;
    }

    public void setHasUse(Object hasUse) {
        this.hasUse = hasUse;
    }

    public Object getDeleted() {
        return deleted;
    }

    public void setDeleted(Object deleted) {
        this.deleted = deleted;
    }

    public Object getCouponMoney() {
        return couponMoney;
    }

    public void setCouponMoney(Object couponMoney) {
        this.couponMoney = couponMoney;
    }

    public Object getCouponOperId() {
        return couponOperId;
    }

    public void setCouponOperId(Object couponOperId) {
        this.couponOperId = couponOperId;
    }

    public Object getCouponDate() {
        return couponDate;
    }

    public void setCouponDate(Object couponDate) {
        this.couponDate = couponDate;
    }

    public Object getStudyOrg() {
        return studyOrg;
    }

    public void setStudyOrg(Object studyOrg) {
        this.studyOrg = studyOrg;
    }

    public Object getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(Object orderMoney) {
        this.orderMoney = orderMoney;
    }

    public Object getZxId() {
        return zxId;
    }

    public void setZxId(Object zxId) {
        this.zxId = zxId;
    }

    public Object getBusCardName() {
        return busCardName;
    }

    public void setBusCardName(Object busCardName) {
        this.busCardName = busCardName;
    }

    public Object getPhone() {
        return phone;
    }

    public void setPhone(Object phone) {
        this.phone = phone;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Object getMenu() {
        return menu;
    }

    public void setMenu(Object menu) {
        this.menu = menu;
    }

    public Object getOrgs() {
        return orgs;
    }

    public void setOrgs(Object orgs) {
        this.orgs = orgs;
    }

    public String getOperStatusStr() {
        return operStatusStr;
    }

    public void setOperStatusStr(String operStatusStr) {
        this.operStatusStr = operStatusStr;
    }

    public String getTimeStatusStr() {
        return timeStatusStr;
    }

    public void setTimeStatusStr(String timeStatusStr) {
        this.timeStatusStr = timeStatusStr;
    }

    public String getZkCouponStr() {
        return zkCouponStr;
    }

    public void setZkCouponStr(String zkCouponStr) {
        this.zkCouponStr = zkCouponStr;
    }

    public int getDateStatus() {
        return dateStatus;
    }

    public void setDateStatus(int dateStatus) {
        this.dateStatus = dateStatus;
    }

    public String getCouponTypeStr() {
        return couponTypeStr;
    }

    public void setCouponTypeStr(String couponTypeStr) {
        this.couponTypeStr = couponTypeStr;
    }

    /**
     * Returns the stored list itself, so changes made through it show in this bean.
     */
    public List<?> getProductIds() {
        return productIds;
    }

    /**
     * Keeps the caller's list reference without copying; null is accepted and later returned by
     * the getter.
     */
    public void setProductIds(List<?> productIds) {
        this.productIds = productIds;
    }

    public List<?> getOrgIds() {
        return orgIds;
    }

    public void setOrgIds(List<?> orgIds) {
        this.orgIds = orgIds;
    }

    public List<?> getCouponIds() {
        return couponIds;
    }

    public void setCouponIds(List<?> couponIds) {
        this.couponIds = couponIds;
    }

    /**
     * Starts true and is independent of every other field, including status and useStatus.
     */
    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }
}
