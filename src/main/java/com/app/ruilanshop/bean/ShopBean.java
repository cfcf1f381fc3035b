/*
 * Carries one goods row for a list: id, title, cover picture, category name, prices, points,
 * stock, two sales counts and a client-side scale value. All fields are plain with no logic, so
 * any formatting, such as turning fen into yuan, happens where the row is shown.
 */
package com.app.ruilanshop.bean;

/**
 * One goods row of the shop list; prices in fen. scale is the row's image height, worked out on the client.
 */
public class ShopBean {
    private int id;
    private String title;
    private String cover;
    private String cname;
    /**
     * An int in fen, so 1990 stands for 19.90 yuan.
     */
    private int minPrice;
    /**
     * A String, unlike minPrice, so it must be parsed before any arithmetic or comparison with
     * minPrice.
     */
    private String originalPrice;
    private int points;
    private int stock;
    private int salesVolume;
    /**
     * Kept apart from salesVolume; the bean never adds the two together.
     */
    private int virtualSalesVolume;
    /**
     * Stays 0 until the client sets it.
     */
    private int scale;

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

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public int getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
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

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }
}
