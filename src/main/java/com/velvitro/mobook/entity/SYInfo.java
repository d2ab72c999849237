/*
 * Gathers the home page sections: three ad strings with an ad state and a show flag, banners, a
 * company user block, course and book lists, training entries, a subtitle and an update time.
 * Every field is a plain slot behind an unchanged getter and setter. Filling it from several
 * sources therefore works by calling setters one at a time, and later calls overwrite earlier
 * ones. The nested beans stand alone, and none refers back to SYInfo or to each other.
 */
package com.velvitro.mobook.entity;

import java.util.List;

/**
 * Home page data, also filled locally from the public home data and the user state.
 */
public class SYInfo {
    /**
     * ad_one, ad_two and ad_three are three separate Strings, not a list, so a fourth ad slot
     * needs a new field and accessors.
     */
    private String ad_one;
    /**
     * ad_state is a String and is_show_ad is an int. They are separate fields, and nothing here
     * derives one from the other.
     */
    private String ad_state;
    private String ad_three;
    private String ad_two;
    private List<BannersBean> banners;
    /**
     * Null until set, so check getCompany_user before reading its logo, name or state.
     */
    private CompanyUserBean company_user;
    /**
     * A new instance holds 0, so an object filled locally without calling setIs_show_ad reads as
     * 0.
     */
    private int is_show_ad;
    /**
     * new_book and new_class share ClassesBean, so entries can move from one list to the other
     * without conversion.
     */
    private List<ClassesBean> new_book;
    private List<ClassesBean> new_class;
    private String sub_title;
    private List<TrainBean> train;
    /**
     * Stored as given; no time format is checked or compared.
     */
    private String update_time;

    public String getAd_one() {
        return ad_one;
    }

    public void setAd_one(String ad_one) {
        this.ad_one = ad_one;
    }

    public String getAd_state() {
        return ad_state;
    }

    public void setAd_state(String ad_state) {
        this.ad_state = ad_state;
    }

    public String getAd_three() {
        return ad_three;
    }

    public void setAd_three(String ad_three) {
        this.ad_three = ad_three;
    }

    public String getAd_two() {
        return ad_two;
    }

    public void setAd_two(String ad_two) {
        this.ad_two = ad_two;
    }

    public List<BannersBean> getBanners() {
        return banners;
    }

    public void setBanners(List<BannersBean> banners) {
        this.banners = banners;
    }

    public CompanyUserBean getCompany_user() {
        return company_user;
    }

    public void setCompany_user(CompanyUserBean company_user) {
        this.company_user = company_user;
    }

    public int getIs_show_ad() {
        return is_show_ad;
    }

    public void setIs_show_ad(int is_show_ad) {
        this.is_show_ad = is_show_ad;
    }

    public List<ClassesBean> getNew_book() {
        return new_book;
    }

    public void setNew_book(List<ClassesBean> new_book) {
        this.new_book = new_book;
    }

    public List<ClassesBean> getNew_class() {
        return new_class;
    }

    public void setNew_class(List<ClassesBean> new_class) {
        this.new_class = new_class;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public List<TrainBean> getTrain() {
        return train;
    }

    public void setTrain(List<TrainBean> train) {
        this.train = train;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    /**
     * Has the same fields as NewBannerInfo.BannersBean but is a distinct type, so copying between
     * them means setting each of the five fields.
     */
    public static class BannersBean {
        private String ad_link;
        private String ad_picture;
        private String ad_title;
        private String and_url;
        /**
         * Compared by code as a String, so equals is needed, and null matches no code.
         */
        private String type;

        public String getAd_link() {
            return ad_link;
        }

        public void setAd_link(String ad_link) {
            this.ad_link = ad_link;
        }

        public String getAd_picture() {
            return ad_picture;
        }

        public void setAd_picture(String ad_picture) {
            this.ad_picture = ad_picture;
        }

        public String getAd_title() {
            return ad_title;
        }

        public void setAd_title(String ad_title) {
            this.ad_title = ad_title;
        }

        public String getAnd_url() {
            return and_url;
        }

        public void setAnd_url(String and_url) {
            this.and_url = and_url;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * One course or book entry; is_borrow and is_read are int flags.
     */
    public static class ClassesBean {
        private String description;
        private String id;
        private String image;
        /**
         * is_borrow and is_read hold 0 on a new instance, so an unset flag reads the same as a
         * cleared one.
         */
        private int is_borrow;
        private int is_read;
        /**
         * A String, so formatting or comparing play counts needs parsing first.
         */
        private String play_times;
        /**
         * Stored as given; nothing here checks that it matches the sn of any book.
         */
        private String relate_book_sn;
        private String time;
        private String title;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getIs_borrow() {
            return is_borrow;
        }

        public void setIs_borrow(int is_borrow) {
            this.is_borrow = is_borrow;
        }

        public int getIs_read() {
            return is_read;
        }

        public void setIs_read(int is_read) {
            this.is_read = is_read;
        }

        public String getPlay_times() {
            return play_times;
        }

        public void setPlay_times(String play_times) {
            this.play_times = play_times;
        }

        public String getRelate_book_sn() {
            return relate_book_sn;
        }

        public void setRelate_book_sn(String relate_book_sn) {
            this.relate_book_sn = relate_book_sn;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * state is a String whose values are never checked, so callers compare it with equals against
     * their own codes.
     */
    public static class CompanyUserBean {
        private String logo;
        private String name;
        private String state;

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }

    /**
     * type is a String like the banner type, and nothing here restricts its values.
     */
    public static class TrainBean {
        private String description;
        private String id;
        private String title;
        private String type;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
