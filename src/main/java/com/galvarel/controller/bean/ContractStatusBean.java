/*
 * Holds one integer contract status, whose values 0 to 2 are described on the field, behind a
 * plain getter and setter.
 */
package com.galvarel.controller.bean;

public class ContractStatusBean {

    /**
     * contractStatus : 0 0-已处理过协议，已付款，不用上传立即生效，1-未签约，需要点击同意即可，2-未签约，需要上传扫描件，待管理后台审核通过即为购买成功
     */
    private int contractStatus;

    public int getContractStatus() {
        return contractStatus;
    }

    public void setContractStatus(int contractStatus) {
        this.contractStatus = contractStatus;
    }

}
