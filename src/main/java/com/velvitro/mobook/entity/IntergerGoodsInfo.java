/*
 * Wraps one points-shop item in an InfoBean that holds its sn, content url, prices, name, image
 * list and share data. Java serialization of an InfoBean also writes its images list and its
 * shareInfo, which is why ImagesBean and ShareInfoBean implement Serializable. An object reached
 * during writing that is not serializable makes the write fail with NotSerializableException.
 */
package com.velvitro.mobook.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One points-shop item; only info is passed on, so info and its parts are Serializable.
 */
public class IntergerGoodsInfo {
    /**
     * Null until setInfo runs, and getInfo hands back that same InfoBean, not a copy.
     */
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Serializable because it is passed to the order screen in an Intent extra.
     */
    public static class InfoBean implements Serializable {
        /**
         * No serialVersionUID is declared, so the runtime derives one from the class's structure,
         * and the reader must see the same field set as the writer.
         */
        private String goods_sn;
        private String content_url;
        private String discount_price;
        /**
         * Serializing an InfoBean writes this list and each ImagesBean in it, so the list object's
         * own class must be serializable too, or writing fails.
         */
        private List<ImagesBean> images;
        private String img_url;
        private String name;
        private String score_value;
        /**
         * Written along with InfoBean when it is serialized; if left null, it is written as null
         * and reads back as null.
         */
        private ShareInfoBean shareInfo;

        public String getGoods_sn() {
            return goods_sn;
        }

        public void setGoods_sn(String goods_sn) {
            this.goods_sn = goods_sn;
        }

        public String getContent_url() {
            return content_url;
        }

        public void setContent_url(String content_url) {
            this.content_url = content_url;
        }

        public String getDiscount_price() {
            return discount_price;
        }

        public void setDiscount_price(String discount_price) {
            this.discount_price = discount_price;
        }

        public List<ImagesBean> getImages() {
            return images;
        }

        public void setImages(List<ImagesBean> images) {
            this.images = images;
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

        public ShareInfoBean getShareInfo() {
            return shareInfo;
        }

        public void setShareInfo(ShareInfoBean shareInfo) {
            this.shareInfo = shareInfo;
        }

        /**
         * Serializable so each element of the images list can be written with its InfoBean.
         */
        public static class ImagesBean implements Serializable {
            private String img_url;

            public String getImg_url() {
                return img_url;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }
        }

        /**
         * Serializable because InfoBean's shareInfo field is written with it. Its three strings
         * are null until set.
         */
        public static class ShareInfoBean implements Serializable {
            private String asd;
            private String share_title;
            private String share_url;

            public String getAsd() {
                return asd;
            }

            public void setAsd(String asd) {
                this.asd = asd;
            }

            public String getShare_title() {
                return share_title;
            }

            public void setShare_title(String share_title) {
                this.share_title = share_title;
            }

            public String getShare_url() {
                return share_url;
            }

            public void setShare_url(String share_url) {
                this.share_url = share_url;
            }
        }
    }
}
