/*
 * Describes a family offering: id, title, rule, description, member count, video and poster, a
 * has_club flag and a list of FamilyBooksBean entries. Each entry has an id, a type, a title and a
 * picture. Both the outer class and FamilyBooksBean implement Serializable, so an instance can go
 * through Java serialization as long as the list it holds is itself serializable.
 */
package com.velvitro.mobook.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape; adding or
 * removing a member changes it and stops older serialized instances from being read.
 */
public class FamilyInfo implements Serializable {

    /**
     * id : 1
     * family_rule : familyRule
     * family_title : familyTitle
     * family_num : 115
     * family_description : familyDescription
     * has_club : 0
     */

    private String id;
    private String family_video;
    private String family_rule;
    private String family_title;
    /**
     * family_num is a String even though the sample shows a number; parse it before counting.
     */
    private String family_num;
    private String family_description;
    /**
     * has_club is an int flag, 0 in the sample and 0 when unset.
     */
    private int has_club;
    private List<FamilyBooksBean> family_books;
    private String family_video_poster;

    public String getFamily_video_poster() {
        return family_video_poster;
    }

    public void setFamily_video_poster(String family_video_poster) {
        this.family_video_poster = family_video_poster;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFamily_video() {
        return family_video;
    }

    public void setFamily_video(String family_video) {
        this.family_video = family_video;
    }

    public String getFamily_rule() {
        return family_rule;
    }

    public void setFamily_rule(String family_rule) {
        this.family_rule = family_rule;
    }

    public String getFamily_title() {
        return family_title;
    }

    public void setFamily_title(String family_title) {
        this.family_title = family_title;
    }

    public String getFamily_num() {
        return family_num;
    }

    public void setFamily_num(String family_num) {
        this.family_num = family_num;
    }

    public String getFamily_description() {
        return family_description;
    }

    public void setFamily_description(String family_description) {
        this.family_description = family_description;
    }

    public int getHas_club() {
        return has_club;
    }

    public void setHas_club(int has_club) {
        this.has_club = has_club;
    }

    public List<FamilyBooksBean> getFamily_books() {
        return family_books;
    }

    public void setFamily_books(List<FamilyBooksBean> family_books) {
        this.family_books = family_books;
    }

    /**
     * This class must stay Serializable because FamilyInfo holds a list of it; without the
     * interface, serializing a FamilyInfo with books fails with NotSerializableException.
     */
    public static class FamilyBooksBean implements Serializable{
        /**
         * id : 201
         * class_type : 4
         * class_title : 亲子书
         */

        private String id;
        /**
         * class_type is text even though the sample value is numeric, so compare it as a String.
         */
        private String class_type;
        private String class_title;
        private String class_picture;

        public String getClass_type() {
            return class_type;
        }

        public void setClass_type(String class_type) {
            this.class_type = class_type;
        }

        public String getClass_title() {
            return class_title;
        }

        public void setClass_title(String class_title) {
            this.class_title = class_title;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getClass_picture() {
            return class_picture;
        }

        public void setClass_picture(String class_picture) {
            this.class_picture = class_picture;
        }
    }
}
