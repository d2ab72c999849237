/*
 * Plain data holder for a customer service contact, with one getter and setter per String field
 * and no checks, so any field left unset reads as null.
 */
package com.velvitro.mobook.entity;

/**
 * Customer service contact: WeChat id and its QR code, phone and working hours.
 */
public class ServerInfo {
    private String qrcode;
    private String wechat;
    private String phone;
    /**
     * The snake_case name carries into getWork_time and setWork_time, so renaming the field also
     * changes the property name that any name-based mapper sees.
     */
    private String work_time;

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWork_time() {
        return work_time;
    }

    public void setWork_time(String work_time) {
        this.work_time = work_time;
    }
}
