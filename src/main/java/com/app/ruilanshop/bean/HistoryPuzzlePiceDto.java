/*
 * Carries one participant row of a group buy list as three strings; HistoryPuzzlePieceActivity
 * shows nickName and createTime but not headPic.
 */
package com.app.ruilanshop.bean;

/**
 * One join of a group buy.
 */
public class HistoryPuzzlePiceDto {
    private String nickName;
    private String headPic;
    /**
     * Kept as the text received, with no parsing into a date type.
     */
    private String createTime;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
