/*
 * Holds one partner application as sent to or from the server. It carries the applicant's name and
 * numbers, the shop and company names and address, bank account fields, an int isSource, a reason
 * text and a list of uploaded attachments. Each attachment is an address plus a type number.
 */
package com.app.ruilanshop.bean;

import java.util.List;

/**
 * A partner application. attachmentType 1 to 4: ID card front, ID card back, bank card, licence.
 */
public class HhrDto {
    /**
     * Ids here are strings, unlike the int ids of AssembleInfoDto, so they are compared with
     * equals rather than ==.
     */
    private String id;
    private String customerId;
    private String name;
    /**
     * Mobile and idCard are plain strings, so leading zeros and a final X in an ID number are
     * kept.
     */
    private String mobile;
    private String idCard;
    private String companyId;
    private String shopName;
    private String companyName;
    private String address;
    private String accountBank;
    private String accountName;
    /**
     * Text rather than a number, so long account numbers keep every digit and are not bound by the
     * range of long.
     */
    private String accountNumber;
    /**
     * Stays 0 when the JSON omits it.
     */
    private int isSource;
    private String reason;
    /**
     * Null when absent. Nothing here limits it to one entry per attachmentType or requires all
     * four types.
     */
    private List<AttachmentListBean> attachmentList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAccountBank() {
        return accountBank;
    }

    public void setAccountBank(String accountBank) {
        this.accountBank = accountBank;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public int getIsSource() {
        return isSource;
    }

    public void setIsSource(int isSource) {
        this.isSource = isSource;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public List<AttachmentListBean> getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(List<AttachmentListBean> attachmentList) {
        this.attachmentList = attachmentList;
    }

    /**
     * One uploaded file: its address and its type number.
     */
    public static class AttachmentListBean {
        private String attachmentUrl;
        /**
         * An unset value stays 0, which is outside 1 to 4.
         */
        private int attachmentType;

        public String getAttachmentUrl() {
            return attachmentUrl;
        }

        public void setAttachmentUrl(String attachmentUrl) {
            this.attachmentUrl = attachmentUrl;
        }

        public int getAttachmentType() {
            return attachmentType;
        }

        public void setAttachmentType(int attachmentType) {
            this.attachmentType = attachmentType;
        }
    }
}
