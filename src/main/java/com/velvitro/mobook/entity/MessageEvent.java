/*
 * Offers three constructors: empty, code only, or code with a message. When omitted, the code
 * defaults to 0 and the message to null.
 */
package com.velvitro.mobook.entity;

/**
 * EventBus event with a code (and an optional message); also the parsed data of several small responses.
 */
public class MessageEvent {
    private int code;
    private String message;
    /**
     * No constructor or method here assigns img through text2, so after any of the constructors
     * they read as null, or as 0 for the ints isStaff and leaseOrderNum.
     */
    private String img;
    private int isStaff;
    private int leaseOrderNum;
    private String qrcode;
    private String service_img;
    private String shareImage;
    private String sn;
    private String text1;
    private String text2;

    public MessageEvent() {
    }

    public MessageEvent(int code) {
        this.code = code;
    }

    public MessageEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getImg() {
        return img;
    }

    public int getIsStaff() {
        return isStaff;
    }

    public int getLeaseOrderNum() {
        return leaseOrderNum;
    }

    public String getQrcode() {
        return qrcode;
    }

    public String getService_img() {
        return service_img;
    }

    public String getShareImage() {
        return shareImage;
    }

    public String getSn() {
        return sn;
    }

    public String getText1() {
        return text1;
    }

    public String getText2() {
        return text2;
    }
}
