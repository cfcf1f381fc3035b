/*
 * Holds one chat message as five plain fields with getters and setters and no logic. type is an
 * int code, while date, source and avatarUrl stay strings.
 */
package com.app.ruilanshop.bean;

/**
 * A chat message as the WebSocket sends it.
 */
public class ImDto {
    /**
     * No check limits the codes here; ImShopDto describes what a type 1 message carries.
     */
    private int type;
    private String message;
    private String source;
    private String avatarUrl;
    /**
     * Kept as received text and never parsed here.
     */
    private String date;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
