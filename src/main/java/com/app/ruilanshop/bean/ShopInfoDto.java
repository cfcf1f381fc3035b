/*
 * Holds one goods detail as the API answers it, with price fields, counts, rich-text contents and
 * two nested lists: media attachments and property rows. SeckillInfoDto reuses AttachmentsBean, so
 * both details share this media layout. OrderConfirmationActivity.toActivity reads id, title,
 * minPrice, deposit, points and the first property price to build an order.
 */
package com.app.ruilanshop.bean;

import java.util.List;

/**
 * Goods or points goods detail; prices in fen. attachmentType 2 is a video, any other value a picture.
 */
public class ShopInfoDto {
    private int id;
    private String title;
    /**
     * The lowest price in fen. toActivity charges it when deposit is 0; for example, minPrice 2990
     * gives amount 2990.
     */
    private int minPrice;
    private int maxPrice;
    /**
     * An int here, while ShopBean keeps originalPrice as a String.
     */
    private int originalPrice;
    /**
     * In fen. Any value above 0 replaces the price as the amount paid, so deposit 500 charges 500
     * whatever minPrice is.
     */
    private int deposit;
    /**
     * For points goods, toActivity copies this into the order's points, and the confirmation
     * screen shows it after the amount.
     */
    private int points;
    private int stock;
    private int salesVolume;
    private int virtualSalesVolume;
    private int purchaseLimit;
    private int buyNumber;
    private String contents;
    private List<AttachmentsBean> attachments;
    /**
     * For points goods, toActivity takes only the first row's price as the amount. A null or empty
     * list keeps the deposit or minPrice amount.
     */
    private List<GoodsPropertysBean> goodsPropertys;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    public int getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
    }

    public int getDeposit() {
        return deposit;
    }

    public void setDeposit(int deposit) {
        this.deposit = deposit;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getSalesVolume() {
        return salesVolume;
    }

    public void setSalesVolume(int salesVolume) {
        this.salesVolume = salesVolume;
    }

    public int getVirtualSalesVolume() {
        return virtualSalesVolume;
    }

    public void setVirtualSalesVolume(int virtualSalesVolume) {
        this.virtualSalesVolume = virtualSalesVolume;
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

    public List<AttachmentsBean> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AttachmentsBean> attachments) {
        this.attachments = attachments;
    }

    public List<GoodsPropertysBean> getGoodsPropertys() {
        return goodsPropertys;
    }

    public void setGoodsPropertys(List<GoodsPropertysBean> goodsPropertys) {
        this.goodsPropertys = goodsPropertys;
    }

    /**
     * One media entry. isCover is an int flag, not a boolean, so compare it with a number.
     */
    public static class AttachmentsBean {
        private String attachmentUrl;
        private int attachmentType;
        private int isCover;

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

        public int getIsCover() {
            return isCover;
        }

        public void setIsCover(int isCover) {
            this.isCover = isCover;
        }
    }

    public static class GoodsPropertysBean {
        /**
         * A String that toActivity parses with Integer.valueOf, so it must hold whole fen digits
         * such as "1000". Text like "10.00" throws NumberFormatException.
         */
        private String price;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
