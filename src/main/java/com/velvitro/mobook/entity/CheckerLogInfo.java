/*
 * Wraps a list of LogsBean records, one per check, each holding the check time, the cost and
 * saloon names, and the user's name and phone as strings.
 */
package com.velvitro.mobook.entity;

import java.util.List;

/**
 * The ticket checks done by the current checker.
 */
public class CheckerLogInfo {
    /**
     * Null until setLogs runs, and getLogs returns the stored list itself rather than a copy, so a
     * caller must test for null before iterating.
     */
    private List<LogsBean> logs;

    public List<LogsBean> getLogs() {
        return logs;
    }

    public void setLogs(List<LogsBean> logs) {
        this.logs = logs;
    }

    /**
     * Static nested, so records can be built without an outer CheckerLogInfo. All five fields stay
     * null until set, and check_time is kept as text with no date parsing.
     */
    public static class LogsBean {
        private String check_time;
        private String cost_name;
        private String saloon_name;
        private String user_name;
        private String user_phone;

        public String getCheck_time() {
            return check_time;
        }

        public void setCheck_time(String check_time) {
            this.check_time = check_time;
        }

        public String getCost_name() {
            return cost_name;
        }

        public void setCost_name(String cost_name) {
            this.cost_name = cost_name;
        }

        public String getSaloon_name() {
            return saloon_name;
        }

        public void setSaloon_name(String saloon_name) {
            this.saloon_name = saloon_name;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_phone() {
            return user_phone;
        }

        public void setUser_phone(String user_phone) {
            this.user_phone = user_phone;
        }
    }
}
