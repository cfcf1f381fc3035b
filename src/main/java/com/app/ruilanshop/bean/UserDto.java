/*
 * Carries the signed-in user's id, nick name, head picture and mobile as strings; LoginActivity
 * stores the id and headPic in AccountHelper after sign-in.
 */
package com.app.ruilanshop.bean;

/**
 * The signed-in user.
 */
public class UserDto {
    /**
     * A String, unlike the int ids of OutletBean and ShopBean.
     */
    private String id;
    private String nickName;
    private String headPic;
    private String mobile;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
