/*
 * Plain bean for one cost option: name, price, id and score deduction data as Strings, plus a
 * boolean selected flag.
 */
package com.velvitro.mobook.entity;

/**
 * One sign-up cost option; select is UI state only.
 */
public class TypeUnitInfo {
    private String cost_name;
    /**
     * Price as text. Any total that subtracts score_deduct_amount must parse both values first.
     */
    private String cost_price;
    private String id;
    /**
     * A number held as text, while score_deduct_string is separate display text; nothing here
     * keeps the two in agreement.
     */
    private String score_deduct_amount;
    private String score_deduct_string;
    /**
     * Starts false on each new instance, so which option is marked must be tracked by whoever
     * holds the list.
     */
    private boolean select;

    public String getCost_name() {
        return cost_name;
    }

    public void setCost_name(String cost_name) {
        this.cost_name = cost_name;
    }

    public String getCost_price() {
        return cost_price;
    }

    public void setCost_price(String cost_price) {
        this.cost_price = cost_price;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getScore_deduct_amount() {
        return score_deduct_amount;
    }

    public void setScore_deduct_amount(String score_deduct_amount) {
        this.score_deduct_amount = score_deduct_amount;
    }

    public String getScore_deduct_string() {
        return score_deduct_string;
    }

    public void setScore_deduct_string(String score_deduct_string) {
        this.score_deduct_string = score_deduct_string;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
