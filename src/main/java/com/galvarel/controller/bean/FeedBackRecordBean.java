/*
 * Flat, mutable record of one feedback entry, with a getter and setter for every field and no
 * other behaviour. Most fields are typed Object, so the bean accepts and hands back whatever value
 * was assigned, with no conversion or checking. Only a handful carry concrete types: ids, content,
 * times and status as String, accountId as long, and spentTime and isWaitingDeal as int. There is
 * no equals, hashCode or toString, so instances compare by identity.
 */
package com.galvarel.controller.bean;

public class FeedBackRecordBean {
    private String id;
    private String catalogId;
    /**
     * Each Object-typed field can hold any value, whether a String, a number, a list or null. A
     * reader must test its runtime type before casting, or a ClassCastException follows.
     */
    private Object channel;
    private String studentId;
    /**
     * A primitive that reads as 0 when never set, whereas the String studentId reads as null.
     */
    private long accountId;
    private Object studentName;
    private Object studentPhone;
    private Object productId;
    private Object productName;
    private Object productCode;
    private String content;
    /**
     * Kept as raw text. Nothing here parses or validates its format.
     */
    private String createTime;
    private Object createUserType;
    private String createUser;
    private Object createUserName;
    private Object assginer;
    private Object assginerName;
    private Object solver;
    private Object solverName;
    private Object solveFlow;
    private Object closer;
    private String status;
    private Object satisfy;
    private Object satisfyTime;
    private Object satisfyTimes;
    private Object repeatTime;
    private Object repeatTimes;
    private Object solveContent;
    private Object managerName;
    private Object solveTime;
    /**
     * spentTime and isWaitingDeal are ints that default to 0. An entry that was never given a
     * value is therefore indistinguishable from one set to 0.
     */
    private int spentTime;
    private Object projectTypeName;
    private Object projectTypeId;
    private String catelogName;
    private String childCatelogName;
    private Object ownCreate;
    private Object range;
    private Object beginTime;
    private Object endTime;
    private int isWaitingDeal;
    private Object loginId;
    private Object studyContentId;
    private Object classId;
    private Object className;
    /**
     * The paging values are untyped as well, so a caller doing arithmetic on them must convert
     * them first.
     */
    private Object pageNum;
    private Object pageSize;
    private Object fileIds;
    /**
     * The list-named fields have no element type. Contrast FeedbackBean.photoList, which is
     * declared as a typed list.
     */
    private Object photoList;
    private Object flowList;
    /**
     * The underscore name carries through to getOrg_manager_id and setOrg_manager_id. Under the
     * JavaBeans naming pattern the property is therefore named "org_manager_id", not a camel-case
     * form.
     */
    private Object org_manager_id;
    private Object orgs;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    /**
     * Returns the stored reference as-is. A mutable object placed here can be changed through what
     * this getter returns.
     */
    public Object getChannel() {
        return channel;
    }

    public void setChannel(Object channel) {
        this.channel = channel;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    /**
     * Never null, being a primitive long.
     */
    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public Object getStudentName() {
        return studentName;
    }

    public void setStudentName(Object studentName) {
        this.studentName = studentName;
    }

    public Object getStudentPhone() {
        return studentPhone;
    }

    public void setStudentPhone(Object studentPhone) {
        this.studentPhone = studentPhone;
    }

    public Object getProductId() {
        return productId;
    }

    public void setProductId(Object productId) {
        this.productId = productId;
    }

    public Object getProductName() {
        return productName;
    }

    public void setProductName(Object productName) {
        this.productName = productName;
    }

    public Object getProductCode() {
        return productCode;
    }

    public void setProductCode(Object productCode) {
        this.productCode = productCode;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns exactly the string that was set. Any sorting or comparison by time has to parse it
     * first.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Object getCreateUserType() {
        return createUserType;
    }

    public void setCreateUserType(Object createUserType) {
        this.createUserType = createUserType;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public Object getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(Object createUserName) {
        this.createUserName = createUserName;
    }

    public Object getAssginer() {
        return assginer;
    }

    public void setAssginer(Object assginer) {
        this.assginer = assginer;
    }

    public Object getAssginerName() {
        return assginerName;
    }

    public void setAssginerName(Object assginerName) {
        this.assginerName = assginerName;
    }

    public Object getSolver() {
        return solver;
    }

    public void setSolver(Object solver) {
        this.solver = solver;
    }

    public Object getSolverName() {
        return solverName;
    }

    public void setSolverName(Object solverName) {
        this.solverName = solverName;
    }

    public Object getSolveFlow() {
        return solveFlow;
    }

    public void setSolveFlow(Object solveFlow) {
        this.solveFlow = solveFlow;
    }

    public Object getCloser() {
        return closer;
    }

    public void setCloser(Object closer) {
        this.closer = closer;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Object getSatisfy() {
        return satisfy;
    }

    public void setSatisfy(Object satisfy) {
        this.satisfy = satisfy;
    }

    public Object getSatisfyTime() {
        return satisfyTime;
    }

    public void setSatisfyTime(Object satisfyTime) {
        this.satisfyTime = satisfyTime;
    }

    public Object getSatisfyTimes() {
        return satisfyTimes;
    }

    public void setSatisfyTimes(Object satisfyTimes) {
        this.satisfyTimes = satisfyTimes;
    }

    public Object getRepeatTime() {
        return repeatTime;
    }

    public void setRepeatTime(Object repeatTime) {
        this.repeatTime = repeatTime;
    }

    public Object getRepeatTimes() {
        return repeatTimes;
    }

    public void setRepeatTimes(Object repeatTimes) {
        this.repeatTimes = repeatTimes;
    }

    public Object getSolveContent() {
        return solveContent;
    }

    public void setSolveContent(Object solveContent) {
        this.solveContent = solveContent;
    }

    public Object getManagerName() {
        return managerName;
    }

    public void setManagerName(Object managerName) {
        this.managerName = managerName;
    }

    public Object getSolveTime() {
        return solveTime;
    }

    public void setSolveTime(Object solveTime) {
        this.solveTime = solveTime;
    }

    public int getSpentTime() {
        return spentTime;
    }

    public void setSpentTime(int spentTime) {
        this.spentTime = spentTime;
    }

    public Object getProjectTypeName() {
        return projectTypeName;
    }

    public void setProjectTypeName(Object projectTypeName) {
        this.projectTypeName = projectTypeName;
    }

    public Object getProjectTypeId() {
        return projectTypeId;
    }

    public void setProjectTypeId(Object projectTypeId) {
        this.projectTypeId = projectTypeId;
    }

    public String getCatelogName() {
        return catelogName;
    }

    public void setCatelogName(String catelogName) {
        this.catelogName = catelogName;
    }

    public String getChildCatelogName() {
        return childCatelogName;
    }

    public void setChildCatelogName(String childCatelogName) {
        this.childCatelogName = childCatelogName;
    }

    public Object getOwnCreate() {
        return ownCreate;
    }

    public void setOwnCreate(Object ownCreate) {
        this.ownCreate = ownCreate;
    }

    public Object getRange() {
        return range;
    }

    public void setRange(Object range) {
        this.range = range;
    }

    public Object getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Object beginTime) {
        this.beginTime = beginTime;
    }

    public Object getEndTime() {
        return endTime;
    }

    public void setEndTime(Object endTime) {
        this.endTime = endTime;
    }

    /**
     * The name reads like a flag, but any int is accepted. No range is enforced.
     */
    public int getIsWaitingDeal() {
        return isWaitingDeal;
    }

    public void setIsWaitingDeal(int isWaitingDeal) {
        this.isWaitingDeal = isWaitingDeal;
    }

    public Object getLoginId() {
        return loginId;
    }

    public void setLoginId(Object loginId) {
        this.loginId = loginId;
    }

    public Object getStudyContentId() {
        return studyContentId;
    }

    public void setStudyContentId(Object studyContentId) {
        this.studyContentId = studyContentId;
    }

    public Object getClassId() {
        return classId;
    }

    public void setClassId(Object classId) {
        this.classId = classId;
    }

    public Object getClassName() {
        return className;
    }

    public void setClassName(Object className) {
        this.className = className;
    }

    public Object getPageNum() {
        return pageNum;
    }

    public void setPageNum(Object pageNum) {
        this.pageNum = pageNum;
    }

    public Object getPageSize() {
        return pageSize;
    }

    public void setPageSize(Object pageSize) {
        this.pageSize = pageSize;
    }

    public Object getFileIds() {
        return fileIds;
    }

    public void setFileIds(Object fileIds) {
        this.fileIds = fileIds;
    }

    public Object getPhotoList() {
        return photoList;
    }

    public void setPhotoList(Object photoList) {
        this.photoList = photoList;
    }

    public Object getFlowList() {
        return flowList;
    }

    public void setFlowList(Object flowList) {
        this.flowList = flowList;
    }

    public Object getOrg_manager_id() {
        return org_manager_id;
    }

    public void setOrg_manager_id(Object org_manager_id) {
        this.org_manager_id = org_manager_id;
    }

    public Object getOrgs() {
        return orgs;
    }

    /**
     * Stores the value without a copy or type check, like every other setter in this class.
     */
    public void setOrgs(Object orgs) {
        this.orgs = orgs;
    }
}
