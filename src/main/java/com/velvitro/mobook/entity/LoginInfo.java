/*
 * Groups the login token, message and phone strings with a CompanyUserBean that holds the
 * company's logo, name and state. Every field is null until its setter runs, including
 * company_user, so a caller must check it before reading the company name.
 */
package com.velvitro.mobook.entity;

/**
 * Login result: token, message, phone and the company the user belongs to.
 */
public class LoginInfo {
    private CompanyUserBean company_user;
    private String msg;
    private String phone;
    private String token;

    public CompanyUserBean getCompany_user() {
        return company_user;
    }

    public void setCompany_user(CompanyUserBean company_user) {
        this.company_user = company_user;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public static class CompanyUserBean {
        private String logo;
        private String name;
        /**
         * state is a string, not a number or enum, so any comparison against it must be a text
         * comparison with equals.
         */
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
}
