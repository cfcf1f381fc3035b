/*
 * Carries an outlet's numeric id, name and mobile as a plain bean; ChooseOutletEvent passes one
 * from the outlet list.
 */
package com.app.ruilanshop.bean;

/**
 * An outlet (company) and its phone.
 */
public class OutletBean {
    /**
     * An int, unlike the String companyId fields sent in request bodies.
     */
    private int id;
    private String name;
    private String mobile;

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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
