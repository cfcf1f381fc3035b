/*
 * Holds the order body that OrderConfirmationActivity builds in one of three ways, passes through
 * an Intent as JSON, and posts with createOrder. Its fields are plain; the caller works out the
 * amount and type, not this class.
 */
package com.app.ruilanshop.bean;

/**
 * Body of createOrder: the goods, its detail type (with the seckill or group buy id), the amount to pay in fen and the points.
 */
public class creadOrderDto {
    private String goodsId;
    /**
     * The seckill and group buy helpers set 0 for a plain or yuanjia purchase, 2 for a seckill and
     * 3 for a group buy. toActivity passes through whatever value its caller gives.
     */
    private int type;
    private int amount;
    private int points;
    private String activityId;
    private String referenceId;
    private String companyId;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }
}
