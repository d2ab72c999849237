/*
 * Holds a user's study money account page: balances, limits and texts as Strings, plus a list of
 * MoneyLogBean entries. Setters store what they are given without copying or checks, so the list
 * is shared with whoever passed it in.
 */
package com.velvitro.mobook.entity;

import java.util.List;

/**
 * Study money account; amounts stay strings and are parsed where compared.
 */
public class StudyInfo {
    private String desc;
    private String modal_text;
    /**
     * Balance as text. Comparing it with tx_limit needs both parsed to numbers, and parsing fails
     * on null or on text that is not a number.
     */
    private String money_account;
    /**
     * Null, not empty, when never set, so loops over getMoney_log must check for null first.
     */
    private List<MoneyLogBean> money_log;
    private String notice;
    /**
     * A String code with no values defined here; compare it with equals, not ==.
     */
    private String studyer_status;
    /**
     * Also text; see money_account on parsing before any comparison.
     */
    private String tx_limit;
    private String user_avatar;
    private String user_type;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getModal_text() {
        return modal_text;
    }

    public void setModal_text(String modal_text) {
        this.modal_text = modal_text;
    }

    public String getMoney_account() {
        return money_account;
    }

    public void setMoney_account(String money_account) {
        this.money_account = money_account;
    }

    public List<MoneyLogBean> getMoney_log() {
        return money_log;
    }

    /**
     * The list reference is stored as given, so later changes to that list show through
     * getMoney_log.
     */
    public void setMoney_log(List<MoneyLogBean> money_log) {
        this.money_log = money_log;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getStudyer_status() {
        return studyer_status;
    }

    public void setStudyer_status(String studyer_status) {
        this.studyer_status = studyer_status;
    }

    public String getTx_limit() {
        return tx_limit;
    }

    public void setTx_limit(String tx_limit) {
        this.tx_limit = tx_limit;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    /**
     * One money log entry.
     */
    public static class MoneyLogBean {
        private String create_time;
        /**
         * Amount as text, so summing entries needs each one parsed.
         */
        private String money;
        private String title;

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
