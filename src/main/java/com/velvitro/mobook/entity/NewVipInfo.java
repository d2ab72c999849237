/*
 * Gathers membership plans, the rights list, a config tip, a client doc string and the user's
 * current level. Plans and rights are independent lists with no cross-reference. userLevel links
 * to a plan only through string equality with each plan's vip_level. Every field passes through
 * its accessor unchanged, so marking a plan means walking list and calling setSelected on each
 * entry.
 */
package com.velvitro.mobook.entity;

import java.util.List;

/**
 * Membership plans and rights; a plan whose vip_level equals userLevel is preselected.
 */
public class NewVipInfo {
    private String client_doc;
    private ConfigBean config;
    private List<ListBean> list;
    private List<RightListBean> rightList;
    /**
     * A String like vip_level, so matching must use equals. A null userLevel matches no plan and
     * leaves every plan unselected.
     */
    private String userLevel;

    public String getClient_doc() {
        return client_doc;
    }

    public void setClient_doc(String client_doc) {
        this.client_doc = client_doc;
    }

    public ConfigBean getConfig() {
        return config;
    }

    public void setConfig(ConfigBean config) {
        this.config = config;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public List<RightListBean> getRightList() {
        return rightList;
    }

    public void setRightList(List<RightListBean> rightList) {
        this.rightList = rightList;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    /**
     * Wraps a single tip string. config itself is null until set, so check getConfig before
     * calling getVip_tip.
     */
    public static class ConfigBean {
        private String vip_tip;

        public String getVip_tip() {
            return vip_tip;
        }

        public void setVip_tip(String vip_tip) {
            this.vip_tip = vip_tip;
        }
    }

    /**
     * One plan; selected is UI state only.
     */
    public static class ListBean {
        private String h5_url;
        private String icon_text;
        private String id;
        /**
         * market_price and shop_price are Strings. Showing a discount or comparing them needs
         * parsing, and a non-numeric value fails at the parse, not here.
         */
        private String market_price;
        private String name;
        private String remark;
        private String shop_price;
        private String vip_level;
        /**
         * False on a new instance. Setting it on one plan never clears the others, so keeping a
         * single selection is up to the caller.
         */
        private boolean selected;

        public String getH5_url() {
            return h5_url;
        }

        public void setH5_url(String h5_url) {
            this.h5_url = h5_url;
        }

        public String getIcon_text() {
            return icon_text;
        }

        public void setIcon_text(String icon_text) {
            this.icon_text = icon_text;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMarket_price() {
            return market_price;
        }

        public void setMarket_price(String market_price) {
            this.market_price = market_price;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getShop_price() {
            return shop_price;
        }

        public void setShop_price(String shop_price) {
            this.shop_price = shop_price;
        }

        public String getVip_level() {
            return vip_level;
        }

        public void setVip_level(String vip_level) {
            this.vip_level = vip_level;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * One right entry, made of an image and two text lines, with no field tying it to any plan.
     */
    public static class RightListBean {
        private String img;
        private String text1;
        private String text2;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getText1() {
            return text1;
        }

        public void setText1(String text1) {
            this.text1 = text1;
        }

        public String getText2() {
            return text2;
        }

        public void setText2(String text2) {
            this.text2 = text2;
        }
    }
}
