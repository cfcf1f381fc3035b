package com.app.ruilanshop.bean;

/**
 * The goods card carried in a type 1 chat message.
 */
public class ImShopDto {
    private String title;
    private String titleUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleUrl() {
        return titleUrl;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }
}
