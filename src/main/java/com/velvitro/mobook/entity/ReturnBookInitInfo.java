/*
 * Wraps the list of express company options, where each option holds a code, a name and a day
 * count.
 */
package com.velvitro.mobook.entity;

import java.util.List;

/**
 * Express companies to choose from when sending books back.
 */
public class ReturnBookInitInfo {
    private List<ExpressCompanyBean> expressCompany;

    public List<ExpressCompanyBean> getExpressCompany() {
        return expressCompany;
    }

    public void setExpressCompany(List<ExpressCompanyBean> expressCompany) {
        this.expressCompany = expressCompany;
    }

    /**
     * One express company; also built locally as a day option with a name and a day count.
     */
    public static class ExpressCompanyBean {
        private String code;
        /**
         * Holds 0 on any instance that was never given a day, such as one built with the empty
         * constructor.
         */
        private int day;
        private String name;

        /**
         * Declaring the two-argument constructor removes Java's implicit default one. This empty
         * constructor keeps new ExpressCompanyBean() available.
         */
        public ExpressCompanyBean() {
        }

        /**
         * Sets only name and day, so code stays null and readers of getCode on such an entry must
         * handle null.
         */
        public ExpressCompanyBean(String name, int day) {
            this.name = name;
            this.day = day;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
