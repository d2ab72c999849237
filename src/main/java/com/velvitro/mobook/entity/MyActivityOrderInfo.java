/*
 * Holds one sign-up order as nine independent strings: its id, city, cost name and price,
 * reg_payment, saloon name and picture, start time and status. Nothing here parses start_time or
 * cost_price, or checks status against a fixed set, so callers must convert or compare them as
 * text.
 */
package com.velvitro.mobook.entity;

/**
 * One activity sign-up order.
 */
public class MyActivityOrderInfo {
    private String city;
    private String cost_name;
    private String cost_price;
    private String id;
    private String reg_payment;
    private String saloon_name;
    private String saloon_picture;
    private String start_time;
    /**
     * Unlike MyBorrowInfo.OrderInfoBean, whose status is an int, status here is a string, so a
     * comparison must use equals rather than ==.
     */
    private String status;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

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

    public String getReg_payment() {
        return reg_payment;
    }

    public void setReg_payment(String reg_payment) {
        this.reg_payment = reg_payment;
    }

    public String getSaloon_name() {
        return saloon_name;
    }

    public void setSaloon_name(String saloon_name) {
        this.saloon_name = saloon_name;
    }

    public String getSaloon_picture() {
        return saloon_picture;
    }

    public void setSaloon_picture(String saloon_picture) {
        this.saloon_picture = saloon_picture;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
