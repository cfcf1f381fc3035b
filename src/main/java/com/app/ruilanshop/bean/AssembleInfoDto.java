/*
 * Holds one group buy as filled from the server's JSON; no member checks or derives anything.
 */
package com.app.ruilanshop.bean;

import java.util.List;

/**
 * Group buy detail; prices in fen.
 */
public class AssembleInfoDto {
    private int id;
    private int goodsId;
    private String title;
    /**
     * Whole fen as an int, so 12.50 yuan arrives as 1250.
     */
    private int price;
    private int oriPrice;
    /**
     * Kept as the server's text; nothing here parses it.
     */
    private String endTime;
    /**
     * Int fields missing from the JSON stay 0, which cannot be told apart from a 0 that was sent.
     */
    private int hasJoin;
    private int hasLinejoin;
    /**
     * Like every int field here, this count is 0 when absent.
     */
    private int limitCnt;
    private int buyCnt;
    private int needPeop;
    private int attendPeop;
    private int serverPeop;
    private String content;
    /**
     * Reuses ShopInfoDto's attachment type; it is null when the JSON has no attachments.
     */
    private List<ShopInfoDto.AttachmentsBean> attachments;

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

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getOriPrice() {
        return oriPrice;
    }

    public void setOriPrice(int oriPrice) {
        this.oriPrice = oriPrice;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getHasJoin() {
        return hasJoin;
    }

    public void setHasJoin(int hasJoin) {
        this.hasJoin = hasJoin;
    }

    public int getHasLinejoin() {
        return hasLinejoin;
    }

    public void setHasLinejoin(int hasLinejoin) {
        this.hasLinejoin = hasLinejoin;
    }

    public int getLimitCnt() {
        return limitCnt;
    }

    public void setLimitCnt(int limitCnt) {
        this.limitCnt = limitCnt;
    }

    public int getBuyCnt() {
        return buyCnt;
    }

    public void setBuyCnt(int buyCnt) {
        this.buyCnt = buyCnt;
    }

    public int getNeedPeop() {
        return needPeop;
    }

    public void setNeedPeop(int needPeop) {
        this.needPeop = needPeop;
    }

    public int getAttendPeop() {
        return attendPeop;
    }

    public void setAttendPeop(int attendPeop) {
        this.attendPeop = attendPeop;
    }

    public int getServerPeop() {
        return serverPeop;
    }

    public void setServerPeop(int serverPeop) {
        this.serverPeop = serverPeop;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<ShopInfoDto.AttachmentsBean> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<ShopInfoDto.AttachmentsBean> attachments) {
        this.attachments = attachments;
    }
}
