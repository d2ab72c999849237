/*
 * Holds one order record as plain mutable fields, each with a getter and setter. Nothing is
 * computed, validated or cross-checked, so every amount, status and time comes back exactly as the
 * text it was set to. The amounts are all Strings: discount_amount, vip_price, order_amount,
 * order_money_amount, order_integral_amount and order_pay_amount. Any arithmetic therefore needs
 * the caller to parse them first, and an unset field reads back as null rather than zero.
 */
package com.velvitro.mobook.entity;

public class OrderInfo {
    /**
     * This amount is stored as text like the others. Nothing here ties it to order_amount or
     * order_pay_amount, so a caller combining them must parse each one and handle null.
     */
    private String discount_amount;
    private String vip_price;
    private String id;
    private String order_amount;
    private String order_money_amount;
    private String order_integral_amount;
    private String order_pay_amount;
    /**
     * order_status and order_status_desc are set independently, so nothing keeps the description
     * in step with the status code. The same holds for order_type and order_type_desc.
     */
    private String order_status;
    /**
     * order_time is a String with no parsing here, so sorting orders by it compares text unless
     * the caller converts it first.
     */
    private String order_time;
    private String order_class_id;
    private String order_uid;
    private String order_id;
    private String order_rebate_status;
    private String order_type;

    private String order_coupon;
    /**
     * Declared as Object rather than String, so the value comes back untyped and defaults to null.
     * Callers must check its runtime type before casting it.
     */
    private Object order_sid;
    /**
     * is_offed and order_history_off are Strings, not booleans. A caller testing them compares
     * text and must allow for null.
     */
    private String is_offed;
    private String order_history_off;
    private String pay_type;
    private String order_status_desc;
    private String order_type_desc;

    public String getDiscount_amount() {
        return discount_amount;
    }

    public void setDiscount_amount(String discount_amount) {
        this.discount_amount = discount_amount;
    }

    public String getVip_price() {
        return vip_price;
    }

    public void setVip_price(String vip_price) {
        this.vip_price = vip_price;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public String getOrder_money_amount() {
        return order_money_amount;
    }

    public void setOrder_money_amount(String order_money_amount) {
        this.order_money_amount = order_money_amount;
    }

    public String getOrder_integral_amount() {
        return order_integral_amount;
    }

    public void setOrder_integral_amount(String order_integral_amount) {
        this.order_integral_amount = order_integral_amount;
    }

    public String getOrder_pay_amount() {
        return order_pay_amount;
    }

    public void setOrder_pay_amount(String order_pay_amount) {
        this.order_pay_amount = order_pay_amount;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getOrder_time() {
        return order_time;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public String getOrder_class_id() {
        return order_class_id;
    }

    public void setOrder_class_id(String order_class_id) {
        this.order_class_id = order_class_id;
    }

    public String getOrder_uid() {
        return order_uid;
    }

    public void setOrder_uid(String order_uid) {
        this.order_uid = order_uid;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_rebate_status() {
        return order_rebate_status;
    }

    public void setOrder_rebate_status(String order_rebate_status) {
        this.order_rebate_status = order_rebate_status;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getOrder_coupon() {
        return order_coupon;
    }

    public void setOrder_coupon(String order_coupon) {
        this.order_coupon = order_coupon;
    }

    public Object getOrder_sid() {
        return order_sid;
    }

    public void setOrder_sid(Object order_sid) {
        this.order_sid = order_sid;
    }

    public String getIs_offed() {
        return is_offed;
    }

    public void setIs_offed(String is_offed) {
        this.is_offed = is_offed;
    }

    public String getOrder_history_off() {
        return order_history_off;
    }

    public void setOrder_history_off(String order_history_off) {
        this.order_history_off = order_history_off;
    }


    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getOrder_status_desc() {
        return order_status_desc;
    }

    public void setOrder_status_desc(String order_status_desc) {
        this.order_status_desc = order_status_desc;
    }

    public String getOrder_type_desc() {
        return order_type_desc;
    }

    public void setOrder_type_desc(String order_type_desc) {
        this.order_type_desc = order_type_desc;
    }
}
