/*
 * Plain bean for one promotion record: a time, a description, an image list, a remark and a status
 * with its display text. Setters store values as given, and the image list is kept by reference.
 */
package com.velvitro.mobook.entity;

import java.util.List;

/**
 * One promotion record; status is compared with string codes.
 */
public class TGRecordListInfo {
    private String add_time;
    private String desc_content;
    /**
     * Null when never set, and the same list object as was passed in, not a copy.
     */
    private List<String> img_list;
    private String remark;
    /**
     * Raw status code as a String, so match it with equals against string literals; status_desc is
     * a separate text and is not derived from it.
     */
    private String status;
    private String status_desc;

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getDesc_content() {
        return desc_content;
    }

    public void setDesc_content(String desc_content) {
        this.desc_content = desc_content;
    }

    public List<String> getImg_list() {
        return img_list;
    }

    public void setImg_list(List<String> img_list) {
        this.img_list = img_list;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus_desc() {
        return status_desc;
    }

    public void setStatus_desc(String status_desc) {
        this.status_desc = status_desc;
    }
}
