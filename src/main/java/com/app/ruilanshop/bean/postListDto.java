/*
 * Carries the filters of a paged list request: the page, outlet and customer ids, category id,
 * title, sort string and group buy id. Which fields a request needs depends on the endpoint;
 * HistoryPuzzlePieceActivity sets only zbPage and assembleId.
 */
package com.app.ruilanshop.bean;

/**
 * Body of the paged list requests.
 */
public class postListDto {
    /**
     * Null until set, because the default constructor creates no page.
     */
    private pageDto zbPage;
    private String companyId;
    private String customerId;
    private String cid;
    private String title;
    private String orderStr;
    /**
     * The group buy id whose joins joinList returns.
     */
    private String assembleId;

    public pageDto getZbPage() {
        return zbPage;
    }

    public void setZbPage(pageDto zbPage) {
        this.zbPage = zbPage;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOrderStr() {
        return orderStr;
    }

    public void setOrderStr(String orderStr) {
        this.orderStr = orderStr;
    }

    public String getAssembleId() {
        return assembleId;
    }

    public void setAssembleId(String assembleId) {
        this.assembleId = assembleId;
    }
}
