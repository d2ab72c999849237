/*
 * Holds one item's sn, name, image url, discounted price and points value as strings, with no
 * parsing or checks. A caller that compares or sums prices or points must convert them first, and
 * each field is null until set. It is also the element type of the goods list in
 * IntegralAllInfo.CategoryListBean.
 */
package com.velvitro.mobook.entity;

/**
 * One points-shop item; prices and points stay strings.
 */
public class GoodsAllInfo {
    private String discount_price;
    private String goods_sn;
    private String img_url;
    private String name;
    private String score_value;

    public String getDiscount_price() {
        return discount_price;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }

    public String getGoods_sn() {
        return goods_sn;
    }

    public void setGoods_sn(String goods_sn) {
        this.goods_sn = goods_sn;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getScore_value() {
        return score_value;
    }

    public void setScore_value(String score_value) {
        this.score_value = score_value;
    }
}
