/*
 * A plain address record of seven Strings with pass-through accessors and no validation; unset
 * fields are null.
 */
package com.velvitro.mobook.entity;

import java.io.Serializable;

/**
 * Serializable so a picked address can be returned in an Intent extra.
 */
public class AddressListInfo implements Serializable {
    /**
     * Every field is a String, which Java serialization handles, so the whole object travels in
     * the extra. Adding a non-serializable field type would make writing the extra fail.
     */
    private String id;
    private String name;
    private String phone;
    /**
     * Province, city and county are kept separate from the street line in address, and nothing
     * here joins them into one text.
     */
    private String province;
    private String city;
    private String county;
    private String address;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
