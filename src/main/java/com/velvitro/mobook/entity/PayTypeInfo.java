/*
 * Wraps the single pay_type string, with no check on its value.
 */
package com.velvitro.mobook.entity;

/**
 * One pay type, named by its display text.
 */
public class PayTypeInfo {
    private String pay_type;

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }
}
