/*
 * Groups the deposit amount and status strings, the need_login flag and a list of
 * DepositLogListBean records. Each record is a single deposit entry with its id, money, time,
 * description and can_be_refund flag. All fields are plain settable values with no checks, and the
 * list is stored by reference.
 */
package com.velvitro.mobook.entity;

import java.util.List;

/**
 * Deposit amount, status and its log; need_login is an int flag.
 */
public class DepositInfo {
    /**
     * Amounts stay strings, so any arithmetic on them needs parsing by the caller first.
     */
    private String depositAmount;
    private List<DepositLogListBean> depositLogList;
    private String depositStatus;
    /**
     * Defaults to 0 until set, so an unset flag reads the same as an explicit 0.
     */
    private int need_login;

    public String getDepositAmount() {
        return depositAmount;
    }

    public void setDepositAmount(String depositAmount) {
        this.depositAmount = depositAmount;
    }

    public List<DepositLogListBean> getDepositLogList() {
        return depositLogList;
    }

    public void setDepositLogList(List<DepositLogListBean> depositLogList) {
        this.depositLogList = depositLogList;
    }

    public String getDepositStatus() {
        return depositStatus;
    }

    public void setDepositStatus(String depositStatus) {
        this.depositStatus = depositStatus;
    }

    public int getNeed_login() {
        return need_login;
    }

    public void setNeed_login(int need_login) {
        this.need_login = need_login;
    }

    /**
     * Static nested, so entries exist apart from a DepositInfo. can_be_refund is an int that reads
     * 0 until set, and money stays a string with no numeric check.
     */
    public static class DepositLogListBean {
        private int can_be_refund;
        private String create_time;
        private String description;
        private String id;
        private String money;

        public int getCan_be_refund() {
            return can_be_refund;
        }

        public void setCan_be_refund(int can_be_refund) {
            this.can_be_refund = can_be_refund;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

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

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}
