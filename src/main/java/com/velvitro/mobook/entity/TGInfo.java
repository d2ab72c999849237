/*
 * Holds four String values with plain accessors: experience, vip, study, and one called publicX in
 * Java.
 */
package com.velvitro.mobook.entity;

import com.google.gson.annotations.SerializedName;

public class TGInfo {

    private String experience;
    private String vip;
    private String study;
    @SerializedName("public")
    private String publicX;

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getStudy() {
        return study;
    }

    public void setStudy(String study) {
        this.study = study;
    }

    public String getPublicX() {
        return publicX;
    }

    public void setPublicX(String publicX) {
        this.publicX = publicX;
    }
}
