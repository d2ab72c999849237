/*
 * Holds a points balance and its history: integral_amount is the current total, and integral_log
 * lists IntegralLogBean entries, each with an amount, a datetime and a text field.
 */
package com.velvitro.mobook.entity;

import java.util.List;

public class JiFenInfo {

    /**
     * integral_amount : 3480.35
     * integral_log : [{"amount":22551,"datetime":"2019-07-22 11:44:47","contant":"测试消费易星币"}]
     */

    private String integral_amount;
    private List<IntegralLogBean> integral_log;

    /**
     * The balance stays a String even with decimals, as the sample shows, so it must be parsed for
     * arithmetic.
     */
    public String getIntegral_amount() {
        return integral_amount;
    }

    public void setIntegral_amount(String integral_amount) {
        this.integral_amount = integral_amount;
    }

    public List<IntegralLogBean> getIntegral_log() {
        return integral_log;
    }

    public void setIntegral_log(List<IntegralLogBean> integral_log) {
        this.integral_log = integral_log;
    }

    /**
     * One log entry. amount and datetime are Strings, so summing amounts or sorting by time needs
     * parsing first.
     */
    public static class IntegralLogBean {
        /**
         * amount : 22551
         * datetime : 2019-07-22 11:44:47
         * contant : 测试消费易星币
         */

        private String amount;
        private String datetime;
        /**
         * The field name matches the sample key exactly as spelled, and the accessors follow it;
         * renaming only the field would stop it matching that key if the data is bound by field
         * name.
         */
        private String contant;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getDatetime() {
            return datetime;
        }

        public void setDatetime(String datetime) {
            this.datetime = datetime;
        }

        public String getContant() {
            return contant;
        }

        public void setContant(String contant) {
            this.contant = contant;
        }
    }
}
