/*
 * Summarises a shopping cart: the ShopcartGoodsInfo list plus totals for price, savings, freight,
 * rent and weight, several deposit amounts, a VIP flag and descriptive texts. Every total is a
 * String set on its own, so nothing here sums the list or checks the totals against it. A caller
 * that changes the list must refresh the totals itself.
 */
package com.velvitro.mobook.entity;

import java.util.List;

public class ShopcartInfo {

    private String allPrice;
    private String savePrice;
    private String freight;
    private String rent;
    private String allWeight;
    /**
     * depositTotal, deposit_amount, userDepositAmount and totalDepositAmount are four distinct
     * deposit fields. No relation is enforced between them, so read the one that was actually
     * filled.
     */
    private String depositTotal;
    private List<ShopcartGoodsInfo> list;
    /**
     * freightContent sits beside the freight amount and rentString beside rent. Each pair is set
     * independently, so the text can disagree with the amount.
     */
    private String freightContent;
    private String rentString;
    private String deposit_amount;

    /**
     * Read through isVip() and written through setVip(), and false until set.
     */
    private boolean isVip;

    private String userDepositAmount;
    private String totalDepositAmount;//总押金金额

    public String getUserDepositAmount() {
        return userDepositAmount;
    }

    public void setUserDepositAmount(String userDepositAmount) {
        this.userDepositAmount = userDepositAmount;
    }

    public String getTotalDepositAmount() {
        return totalDepositAmount;
    }

    public void setTotalDepositAmount(String totalDepositAmount) {
        this.totalDepositAmount = totalDepositAmount;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public String getDeposit_amount() {
        return deposit_amount;
    }

    public void setDeposit_amount(String deposit_amount) {
        this.deposit_amount = deposit_amount;
    }

    public String getRentString() {
        return rentString;
    }

    public void setRentString(String rentString) {
        this.rentString = rentString;
    }

    public String getFreightContent() {
        return freightContent;
    }

    public void setFreightContent(String freightContent) {
        this.freightContent = freightContent;
    }

    public List<ShopcartGoodsInfo> getList() {
        return list;
    }

    public void setList(List<ShopcartGoodsInfo> list) {
        this.list = list;
    }

    public String getRent() {
        return rent;
    }

    public void setRent(String rent) {
        this.rent = rent;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getSavePrice() {
        return savePrice;
    }

    public void setSavePrice(String savePrice) {
        this.savePrice = savePrice;
    }

    public String getDepositTotal() {
        return depositTotal;
    }

    public void setDepositTotal(String depositTotal) {
        this.depositTotal = depositTotal;
    }

    public String getAllPrice() {
        return allPrice;
    }

    public void setAllPrice(String allPrice) {
        this.allPrice = allPrice;
    }

    public String getAllWeight() {
        return allWeight;
    }

    public void setAllWeight(String allWeight) {
        this.allWeight = allWeight;
    }
}
