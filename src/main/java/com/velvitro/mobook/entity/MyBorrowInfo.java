/*
 * Pairs one borrow order, held in OrderInfoBean, with moreInfo, a list of name-value pairs stored
 * as MoreInfoBean. OrderInfoBean carries the address parts, shipping numbers, borrow dates, money
 * amounts as strings, share data, and two lists of ShopcartGoodsInfo books. Writing a MyBorrowInfo
 * with Java serialization walks orderInfo, moreInfo and both book lists, so every object reached,
 * including each ShopcartGoodsInfo, must be serializable, or the write fails with
 * NotSerializableException. No serialVersionUID is declared anywhere here, so reader and writer
 * must share the same field sets.
 */
package com.velvitro.mobook.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable so the whole order can be passed on; every nested type is Serializable too.
 */
public class MyBorrowInfo implements Serializable {
    /**
     * Null until set. A deserialized MyBorrowInfo carries its own copies of this list and of
     * orderInfo, detached from the sender's objects.
     */
    private List<MoreInfoBean> moreInfo;
    private OrderInfoBean orderInfo;

    public List<MoreInfoBean> getMoreInfo() {
        return moreInfo;
    }

    public void setMoreInfo(List<MoreInfoBean> moreInfo) {
        this.moreInfo = moreInfo;
    }

    public OrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfoBean orderInfo) {
        this.orderInfo = orderInfo;
    }

    /**
     * A label and value pair, both strings and null until set. Nothing checks that name is unique
     * within the list, so duplicate names are all kept.
     */
    public static class MoreInfoBean implements Serializable {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * One borrow order; also the element type of the order list. status is an int.
     */
    public static class OrderInfoBean implements Serializable {
        /**
         * The address is split over province, city, county and address. They are stored
         * separately, and nothing here joins or checks them.
         */
        private String address;
        /**
         * book_list and orderBook are two separate lists with the same element type. Nothing keeps
         * them in step, so setting one leaves the other as it was.
         */
        private List<ShopcartGoodsInfo> book_list;
        /**
         * ship_number and back_ship_number are separate strings, and either may stay null while
         * the other is set.
         */
        private String back_ship_number;
        private String book_name;
        /**
         * Both borrow times are text, so any ordering or borrow-period length must be worked out
         * by the caller after parsing.
         */
        private String borrow_end_time;
        private String borrow_start_time;
        private String city;
        private String county;
        /**
         * Kept as text like the other times; no format is assumed or checked here.
         */
        private String create_time;
        /**
         * deposit_amount, freight, order_amount and service_price are all strings, so summing them
         * needs parsing. Nothing here checks that order_amount matches the other amounts.
         */
        private String deposit_amount;
        private String expect_ship_date;
        /**
         * An int that reads 0 until set. It is stored apart from extensionText, and nothing links
         * the two.
         */
        private int extensionButton;
        private String extensionText;
        /**
         * A list of image urls, null until set. The reference itself is stored, and it is copied
         * only if the whole order is serialized.
         */
        private List<String> finish_image_list;
        private String freight;
        private String id;
        private String name;
        private List<ShopcartGoodsInfo> orderBook;
        private String order_amount;
        private String order_remark;
        /**
         * order_sn and id are distinct strings, and nothing here ties one to the other.
         */
        private String order_sn;
        private String phone;
        private String province;
        private String service_price;
        /**
         * share_image and share_url are independent, and both are null until set.
         */
        private String share_image;
        private String share_url;
        private String ship_number;
        /**
         * An int that defaults to 0 when never set, so an unset status cannot be told apart from a
         * real status of 0. status_string is a separate text, and nothing keeps the two matching.
         */
        private int status;
        private String status_string;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public List<ShopcartGoodsInfo> getBook_list() {
            return book_list;
        }

        public void setBook_list(List<ShopcartGoodsInfo> book_list) {
            this.book_list = book_list;
        }

        public String getBack_ship_number() {
            return back_ship_number;
        }

        public void setBack_ship_number(String back_ship_number) {
            this.back_ship_number = back_ship_number;
        }

        public String getBook_name() {
            return book_name;
        }

        public void setBook_name(String book_name) {
            this.book_name = book_name;
        }

        public String getBorrow_end_time() {
            return borrow_end_time;
        }

        public void setBorrow_end_time(String borrow_end_time) {
            this.borrow_end_time = borrow_end_time;
        }

        public String getBorrow_start_time() {
            return borrow_start_time;
        }

        public void setBorrow_start_time(String borrow_start_time) {
            this.borrow_start_time = borrow_start_time;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCounty() {
            return county;
        }

        public void setCounty(String county) {
            this.county = county;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getDeposit_amount() {
            return deposit_amount;
        }

        public void setDeposit_amount(String deposit_amount) {
            this.deposit_amount = deposit_amount;
        }

        public String getExpect_ship_date() {
            return expect_ship_date;
        }

        public void setExpect_ship_date(String expect_ship_date) {
            this.expect_ship_date = expect_ship_date;
        }

        public int getExtensionButton() {
            return extensionButton;
        }

        public void setExtensionButton(int extensionButton) {
            this.extensionButton = extensionButton;
        }

        public String getExtensionText() {
            return extensionText;
        }

        public void setExtensionText(String extensionText) {
            this.extensionText = extensionText;
        }

        public List<String> getFinish_image_list() {
            return finish_image_list;
        }

        public void setFinish_image_list(List<String> finish_image_list) {
            this.finish_image_list = finish_image_list;
        }

        public String getFreight() {
            return freight;
        }

        public void setFreight(String freight) {
            this.freight = freight;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ShopcartGoodsInfo> getOrderBook() {
            return orderBook;
        }

        public void setOrderBook(List<ShopcartGoodsInfo> orderBook) {
            this.orderBook = orderBook;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public void setOrder_amount(String order_amount) {
            this.order_amount = order_amount;
        }

        public String getOrder_remark() {
            return order_remark;
        }

        public void setOrder_remark(String order_remark) {
            this.order_remark = order_remark;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getService_price() {
            return service_price;
        }

        public void setService_price(String service_price) {
            this.service_price = service_price;
        }

        public String getShare_image() {
            return share_image;
        }

        public void setShare_image(String share_image) {
            this.share_image = share_image;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public String getShip_number() {
            return ship_number;
        }

        public void setShip_number(String ship_number) {
            this.ship_number = ship_number;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Accepts any int with no range check and does not update status_string.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatus_string() {
            return status_string;
        }

        public void setStatus_string(String status_string) {
            this.status_string = status_string;
        }
    }
}
