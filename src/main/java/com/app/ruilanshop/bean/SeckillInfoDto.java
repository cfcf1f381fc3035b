/*
 * Holds one seckill's detail as the API answers it: ids, title, state and counters, rich-text
 * contents, media and price rows. It reuses ShopInfoDto.AttachmentsBean for media, so the same
 * picture and video rule applies to both details. OrderConfirmationActivity.toMsActivity reads
 * goodsId, id, title and the first propertyVOS row to build an order.
 */
package com.app.ruilanshop.bean;

import java.util.List;

/**
 * Seckill detail. status: 0 off shelf, 1 not started, 2 running, 3 ended; endTime in epoch milliseconds.
 */
public class SeckillInfoDto {
    /**
     * The seckill's own id, sent as the order's activityId; goodsId names the goods being sold.
     */
    private int id;
    private int goodsId;
    private String title;
    private int status;
    /**
     * A string of digits, so it must be parsed to a long before any arithmetic. The time left is
     * endTime minus System.currentTimeMillis(), and it is zero or less once the seckill has ended.
     */
    private String endTime;
    private int salesVolume;
    private int joinNumber;
    /**
     * Counts as sent; the bean keeps no relation between purchaseLimit and buyNumber.
     */
    private int purchaseLimit;
    private int buyNumber;
    private String contents;
    private List<ShopInfoDto.AttachmentsBean> attachments;
    /**
     * Price rows in fen. toMsActivity reads only index 0, so at least one row is needed before
     * ordering.
     */
    private List<PropertyVOSBean> propertyVOS;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getSalesVolume() {
        return salesVolume;
    }

    public void setSalesVolume(int salesVolume) {
        this.salesVolume = salesVolume;
    }

    public int getJoinNumber() {
        return joinNumber;
    }

    public void setJoinNumber(int joinNumber) {
        this.joinNumber = joinNumber;
    }

    public int getPurchaseLimit() {
        return purchaseLimit;
    }

    public void setPurchaseLimit(int purchaseLimit) {
        this.purchaseLimit = purchaseLimit;
    }

    public int getBuyNumber() {
        return buyNumber;
    }

    public void setBuyNumber(int buyNumber) {
        this.buyNumber = buyNumber;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public List<ShopInfoDto.AttachmentsBean> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<ShopInfoDto.AttachmentsBean> attachments) {
        this.attachments = attachments;
    }

    public List<PropertyVOSBean> getPropertyVOS() {
        return propertyVOS;
    }

    public void setPropertyVOS(List<PropertyVOSBean> propertyVOS) {
        this.propertyVOS = propertyVOS;
    }

    /**
     * One price row. price is the seckill price and originalPrice the ordinary one, both in fen.
     * With yuanjia true, toMsActivity charges originalPrice as type 0; otherwise it charges price
     * as type 2.
     */
    public static class PropertyVOSBean {
        private int price;
        private int originalPrice;

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(int originalPrice) {
            this.originalPrice = originalPrice;
        }
    }
}
