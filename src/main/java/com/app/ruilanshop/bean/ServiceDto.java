/*
 * Holds one customer-service chat row as plain fields: the sending side, the type code, and the
 * text, image, goods-card and avatar fields that each type uses.
 */
package com.app.ruilanshop.bean;

/**
 * One chat message. fromOrTo 0 is the customer, 1 the outlet; type 0 text, 1 goods card, 2 text, 3 image.
 */
public class ServiceDto {
    private int type;
    /**
     * Only 0 and 1 have a meaning, so a view can use this value to choose which side a row sits
     * on.
     */
    private int fromOrTo;
    private String content;
    /**
     * Read for type 3 rows. title and titleUrl serve type 1 goods cards, and content serves types
     * 0 and 2.
     */
    private String imageStart;
    private String title;
    private String titleUrl;
    /**
     * Renaming this property changes the key that a JSON bean mapper matches, so keep the spelling
     * as it stands.
     */
    private String customerrHeadPic;
    private String userHeadPic;
    /**
     * Kept as the text received, not as a parsed time.
     */
    private String createTime;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFromOrTo() {
        return fromOrTo;
    }

    public void setFromOrTo(int fromOrTo) {
        this.fromOrTo = fromOrTo;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageStart() {
        return imageStart;
    }

    public void setImageStart(String imageStart) {
        this.imageStart = imageStart;
    }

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

    public String getCustomerrHeadPic() {
        return customerrHeadPic;
    }

    public void setCustomerrHeadPic(String customerrHeadPic) {
        this.customerrHeadPic = customerrHeadPic;
    }

    public String getUserHeadPic() {
        return userHeadPic;
    }

    public void setUserHeadPic(String userHeadPic) {
        this.userHeadPic = userHeadPic;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
