/*
 * Bundles a return order: the sender fields, two goods lists, a receiving address, a pickup window
 * and the list of window options, all as plain fields behind pass-through accessors. The nested
 * ReceiveAddressBean and TimeListBean have no link back to the outer object. Nothing here copies a
 * chosen TimeListBean's start and end into the outer startTime and endTime, or checks that they
 * agree. The Gson SerializedName annotations on the address bean are the only place where a field
 * name differs from its key.
 */
package com.velvitro.mobook.entity;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Return-order data; the sender address and pickup fields are also set locally before sending.
 */
public class NewReturnBookInfo {
    private String address;
    /**
     * book_list and list share an element type but are separate fields; setting one leaves the
     * other untouched.
     */
    private List<ShopcartGoodsInfo> book_list;
    private String city;
    private String county;
    /**
     * endTime and startTime are free-form Strings with no format or order check, so an end earlier
     * than the start is kept as given.
     */
    private String endTime;
    private List<ShopcartGoodsInfo> list;
    private String name;
    private String order_sn;
    private String phone;
    private String province;
    private ReceiveAddressBean receiveAddress;
    private String startTime;
    private List<TimeListBean> timeList;
    /**
     * A String, so summing or comparing weights needs parsing first.
     */
    private String totalWeight;
    /**
     * A new instance holds 0, so an unset type reads as 0.
     */
    private int type;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<ShopcartGoodsInfo> getBook_list() {
        return book_list;
    }

    public void setBook_list(List<ShopcartGoodsInfo> book_list) {
        this.book_list = book_list;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public List<ShopcartGoodsInfo> getList() {
        return list;
    }

    public void setList(List<ShopcartGoodsInfo> list) {
        this.list = list;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public ReceiveAddressBean getReceiveAddress() {
        return receiveAddress;
    }

    public void setReceiveAddress(ReceiveAddressBean receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public List<TimeListBean> getTimeList() {
        return timeList;
    }

    public void setTimeList(List<TimeListBean> timeList) {
        this.timeList = timeList;
    }

    public String getTotalWeight() {
        return totalWeight;
    }

    public void setTotalWeight(String totalWeight) {
        this.totalWeight = totalWeight;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The receiving address; nameX and phoneX keep the keys "name" and "phone".
     */
    public static class ReceiveAddressBean {
        private String fullAddress;
        /**
         * Renaming nameX or phoneX leaves the keys unchanged, because the keys come only from the
         * annotation strings. Editing those strings changes which keys Gson reads and writes.
         */
        @SerializedName("name")
        private String nameX;
        @SerializedName("phone")
        private String phoneX;

        public String getFullAddress() {
            return fullAddress;
        }

        public void setFullAddress(String fullAddress) {
            this.fullAddress = fullAddress;
        }

        public String getNameX() {
            return nameX;
        }

        public void setNameX(String nameX) {
            this.nameX = nameX;
        }

        public String getPhoneX() {
            return phoneX;
        }

        public void setPhoneX(String phoneX) {
            this.phoneX = phoneX;
        }
    }

    /**
     * One pickup time option; type is passed on as an int.
     */
    public static class TimeListBean {
        /**
         * time is a third String next to startTime and endTime, and nothing here derives any one
         * of them from the others.
         */
        private String endTime;
        private String startTime;
        private String time;
        /**
         * Defaults to 0. It is separate from the outer type field, and setting it never updates
         * that field.
         */
        private int type;

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
