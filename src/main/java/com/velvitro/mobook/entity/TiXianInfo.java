/*
 * Holds withdrawal details: bank, bank_belong, account, mobile and name, plus a money_account
 * value, a desc text and an is_first_withdraw marker. All have plain accessors and no validation,
 * so an unset String reads null.
 */
package com.velvitro.mobook.entity;

public class TiXianInfo {
    private String desc;
    /**
     * is_first_withdraw is a primitive int, so an instance never given a value reports 0. Callers
     * cannot tell a missing value from an explicit 0.
     */
    private int is_first_withdraw;
    private String withdraw_bank;
    private String bank_belong;
    private String withdraw_account;
    private String withdraw_mobile;
    private String withdraw_name;
    /**
     * money_account is kept as a String, so a caller comparing it with an amount must parse it and
     * handle null.
     */
    private String money_account;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getIs_first_withdraw() {
        return is_first_withdraw;
    }

    public void setIs_first_withdraw(int is_first_withdraw) {
        this.is_first_withdraw = is_first_withdraw;
    }

    public String getWithdraw_bank() {
        return withdraw_bank;
    }

    public void setWithdraw_bank(String withdraw_bank) {
        this.withdraw_bank = withdraw_bank;
    }

    public String getBank_belong() {
        return bank_belong;
    }

    public void setBank_belong(String bank_belong) {
        this.bank_belong = bank_belong;
    }

    public String getWithdraw_account() {
        return withdraw_account;
    }

    public void setWithdraw_account(String withdraw_account) {
        this.withdraw_account = withdraw_account;
    }

    public String getWithdraw_mobile() {
        return withdraw_mobile;
    }

    public void setWithdraw_mobile(String withdraw_mobile) {
        this.withdraw_mobile = withdraw_mobile;
    }

    public String getWithdraw_name() {
        return withdraw_name;
    }

    public void setWithdraw_name(String withdraw_name) {
        this.withdraw_name = withdraw_name;
    }

    public String getMoney_account() {
        return money_account;
    }

    public void setMoney_account(String money_account) {
        this.money_account = money_account;
    }
}
