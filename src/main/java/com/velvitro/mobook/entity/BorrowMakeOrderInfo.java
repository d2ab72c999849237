/*
 * Carries the figures and text for confirming a borrow order: prices, deposits, rental dates, a
 * shipping estimate, notices, the cart lines and one book's details in BookInfoBean. Nearly every
 * amount is kept as a String, so values arrive as display text and must be parsed before any
 * arithmetic. Gson binds JSON keys to fields by name, except where @SerializedName in BookInfoBean
 * renames them. There is no logic: each field has one getter and one setter, and unset fields stay
 * null, 0 or false.
 */
package com.velvitro.mobook.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BorrowMakeOrderInfo {

    /**
     * pay_amount : 停留
     * market_price : 以$停留
     * is_pop_doc : 1
     * borrowStartTime : 2019.07.86    
     * borrowEndTime : 2019.08.05 星期一
     * expectShipDate : 2019年7月28日 - 8月2日出货
     * client_doc : 求求什么都不要写（名称不确定，暂定）
     * notices : []
     */

    private String pay_amount;
    /**
     * This is the top-level market_price key; BookInfoBean binds its own market_price key to
     * market_priceX, so the two values are held separately.
     */
    private String market_price;
    /**
     * An int flag, 1 in the sample, so callers compare it as a number rather than testing a
     * boolean.
     */
    private int is_pop_doc;
    /**
     * Both borrow times are display strings, not dates; the sample end value carries a weekday
     * suffix, so comparing or sorting them as dates needs parsing first.
     */
    private String borrowStartTime;
    private String borrowEndTime;
    private String expectShipDate;
    private String client_doc;
    /**
     * Filled from the nested book_info object; Gson leaves it null when the response has no such
     * key.
     */
    private BookInfoBean book_info;
    /**
     * A plain list of strings; the sample's empty array yields an empty list rather than null.
     */
    private List<String> notices;
    /**
     * Gson fills this from the JSON key list because it uses the field name, so renaming the field
     * changes which key populates it.
     */
    private List<ShopcartGoodsInfo> list;

    /**
     * rent, freight, savePrice and depositTotal are a second group of String amounts; nothing in
     * the class relates them arithmetically or checks their totals.
     */
    private String rent;
    private String freight;
    private String savePrice;
    private String depositTotal;

    /**
     * Held as text, so summing or comparing totals requires parsing this value first.
     */
    private String allPrice;//书价总计
    private String allWeight;//书籍总重量

    /**
     * Kept apart from deposit_amount, minimum_deposit and totalDepositAmount; the class enforces
     * no ordering among these deposit figures.
     */
    private String userDepositAmount;//可抵押的押金

    private String anXinBorrowPrice;//安心借价格


    private String anxin_content;//安心借说明
    private String anxin_string;//安心借名称    原价$59
    private String rentString;//年度定期租寄 原价$168
    private String borrow_date;
    private String send_date;

    private String minimum_deposit;
    private String deposit_amount;
    /**
     * Because the field is named isVip, Gson expects the JSON key isVip, while the accessors are
     * isVip() and setVip(boolean); renaming the field to suit the accessors would change the bound
     * key.
     */
    private boolean isVip;//是否是买书vip

    /**
     * One of the few numeric fields, so unlike the String amounts it defaults to 0 rather than
     * null when absent.
     */
    private int rentPriceDay;
    private String servicePriceString;



    /**
     * Stored as text like userDepositAmount, so checking that a chosen deposit stays at or below
     * this value means parsing both strings.
     */
    private String totalDepositAmount;//计算抵押押金最大值

    private String vip_expire_msg;

    /**
     * A float, so a fractional total such as 0.1 is held only approximately; it defaults to 0 when
     * absent.
     */
    private float newBuyPriceAll;//购买总价


    /**
     * Display text; like vip_expire_msg it stays null when the response does not supply it.
     */
    private String popVipMsg;

    public String getPopVipMsg() {
        return popVipMsg;
    }

    public void setPopVipMsg(String popVipMsg) {
        this.popVipMsg = popVipMsg;
    }

    public float getNewBuyPriceAll() {
        return newBuyPriceAll;
    }

    public void setNewBuyPriceAll(float newBuyPriceAll) {
        this.newBuyPriceAll = newBuyPriceAll;
    }

    public String getVip_expire_msg() {
        return vip_expire_msg;
    }

    public void setVip_expire_msg(String vip_expire_msg) {
        this.vip_expire_msg = vip_expire_msg;
    }

    public String getTotalDepositAmount() {
        return totalDepositAmount;
    }

    public void setTotalDepositAmount(String totalDepositAmount) {
        this.totalDepositAmount = totalDepositAmount;
    }

    public String getServicePriceString() {
        return servicePriceString;
    }

    public void setServicePriceString(String servicePriceString) {
        this.servicePriceString = servicePriceString;
    }

    public int getRentPriceDay() {
        return rentPriceDay;
    }

    public void setRentPriceDay(int rentPriceDay) {
        this.rentPriceDay = rentPriceDay;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public String getAnxin_string() {
        return anxin_string;
    }

    public void setAnxin_string(String anxin_string) {
        this.anxin_string = anxin_string;
    }

    public String getAnxin_content() {
        return anxin_content;
    }

    public void setAnxin_content(String anxin_content) {
        this.anxin_content = anxin_content;
    }

    public String getRentString() {
        return rentString;
    }

    public void setRentString(String rentString) {
        this.rentString = rentString;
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

    public String getUserDepositAmount() {
        return userDepositAmount;
    }

    public void setUserDepositAmount(String userDepositAmount) {
        this.userDepositAmount = userDepositAmount;
    }

    public String getAnXinBorrowPrice() {
        return anXinBorrowPrice;
    }

    public void setAnXinBorrowPrice(String anXinBorrowPrice) {
        this.anXinBorrowPrice = anXinBorrowPrice;
    }

    public String getExpectShipDate() {
        return expectShipDate;
    }

    public void setExpectShipDate(String expectShipDate) {
        this.expectShipDate = expectShipDate;
    }

    public String getBorrowStartTime() {
        return borrowStartTime;
    }

    public void setBorrowStartTime(String borrowStartTime) {
        this.borrowStartTime = borrowStartTime;
    }

    public String getBorrowEndTime() {
        return borrowEndTime;
    }

    public void setBorrowEndTime(String borrowEndTime) {
        this.borrowEndTime = borrowEndTime;
    }

    public int getIs_pop_doc() {
        return is_pop_doc;
    }

    public void setIs_pop_doc(int is_pop_doc) {
        this.is_pop_doc = is_pop_doc;
    }

    public BookInfoBean getBook_info() {
        return book_info;
    }

    public void setBook_info(BookInfoBean book_info) {
        this.book_info = book_info;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getSend_date() {
        return send_date;
    }

    public void setSend_date(String send_date) {
        this.send_date = send_date;
    }

    public String getBorrow_date() {
        return borrow_date;
    }

    public void setBorrow_date(String borrow_date) {
        this.borrow_date = borrow_date;
    }

    public String getMinimum_deposit() {
        return minimum_deposit;
    }

    public void setMinimum_deposit(String minimum_deposit) {
        this.minimum_deposit = minimum_deposit;
    }

    public String getDeposit_amount() {
        return deposit_amount;
    }

    public void setDeposit_amount(String deposit_amount) {
        this.deposit_amount = deposit_amount;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    public String getClient_doc() {
        return client_doc;
    }

    public void setClient_doc(String client_doc) {
        this.client_doc = client_doc;
    }

    public List<String> getNotices() {
        return notices;
    }

    public void setNotices(List<String> notices) {
        this.notices = notices;
    }




    /**
     * Details of the single book on the order. Every field is a String, including counts such as
     * borrow_num and lease_term, so they must be parsed before use as numbers.
     */
    public static class BookInfoBean {
        /**
         * sn : 24
         * name : 小脚丫呼呼呼
         * author : 耶稣
         * publisher : 出版社
         * tags : []
         * borrow_num : 12
         * lease_term : 2
         * minimum_deposit : $停留
         * market_price : $停留
         */

        private String sn;
        private String name;
        private String author;
        private String publisher;
        private String tags;
        private String img_url;
        private String borrow_num;
        private String lease_term;
        @SerializedName("minimum_deposit")
        private String minimum_depositX;
        /**
         * Same mapping as above: the key market_price fills market_priceX, kept apart from the
         * outer class's market_price.
         */
        @SerializedName("market_price")
        private String market_priceX;

        /**
         * Not in the sample above; like img_url it stays null when the response omits it.
         */
        private String price_string;

        public String getPrice_string() {
            return price_string;
        }

        public void setPrice_string(String price_string) {
            this.price_string = price_string;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getTags() {
            return tags;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getPublisher() {
            return publisher;
        }

        public void setPublisher(String publisher) {
            this.publisher = publisher;
        }

        public String getLease_term() {
            return lease_term;
        }

        public void setLease_term(String lease_term) {
            this.lease_term = lease_term;
        }

        public String getMinimum_depositX() {
            return minimum_depositX;
        }

        public void setMinimum_depositX(String minimum_depositX) {
            this.minimum_depositX = minimum_depositX;
        }

        public String getBorrow_num() {
            return borrow_num;
        }

        public void setBorrow_num(String borrow_num) {
            this.borrow_num = borrow_num;
        }

        public String getMarket_priceX() {
            return market_priceX;
        }

        public void setMarket_priceX(String market_priceX) {
            this.market_priceX = market_priceX;
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }
    }



}
