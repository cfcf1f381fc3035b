/*
 * Holds a category id and name plus a boolean selection flag, with plain getters and setters.
 */
package com.app.ruilanshop.bean;

/**
 * A goods category; ifchoose marks the one chosen in the category bar.
 */
public class classifyDto {
    private int id;
    private String name;
    /**
     * Clear this flag on the previously chosen category when marking a new one, or two categories
     * will show as chosen.
     */
    private boolean ifchoose;

    public classifyDto() {
    }

    /**
     * Leaves ifchoose false, so a new category starts out unselected.
     */
    public classifyDto(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isIfchoose() {
        return ifchoose;
    }

    public void setIfchoose(boolean ifchoose) {
        this.ifchoose = ifchoose;
    }
}
