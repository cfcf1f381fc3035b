package com.app.ruilanshop.bean;

/**
 * One distribution amount of a goods: who gets it and how much, in fen.
 */
public class DistAmtInfoDto {
    private String name;
    private int amount;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
