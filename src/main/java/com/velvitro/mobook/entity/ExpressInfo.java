/*
 * Holds one shipment's tracking result: a success flag, tracking and carrier codes, state values,
 * a carrier name, a location and a list of TracesBean steps. Several fields start with a capital
 * letter, and their setters assign them without "this.", relying on lowercase parameter names.
 * cancelOrder and orderId sit beside the tracking data but are not in the sample.
 */
package com.velvitro.mobook.entity;

import java.util.List;

public class ExpressInfo {




    /**
     * Success : true
     * ShipperCode : ZTO
     * State : 3
     */

    private Boolean Success;
    private String LogisticCode;
    private String ShipperCode;
    /**
     * State and StateEx are Strings even though the sample shows a number, so compare them as
     * text.
     */
    private String State;
    private String EBusinessID;

    private String StateEx;//状态快递

    private String company;//快递公司
    private String Location;
    private List<TracesBean> Traces;

    /**
     * A primitive that defaults to false; unlike Success it cannot be null.
     */
    private boolean cancelOrder;

    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public boolean isCancelOrder() {
        return cancelOrder;
    }

    public void setCancelOrder(boolean cancelOrder) {
        this.cancelOrder = cancelOrder;
    }

    public String getStateEx() {
        return StateEx;
    }

    /**
     * The parameter stateEx differs in case from the field StateEx, so the bare assignment reaches
     * the field. A parameter named StateEx would shadow it and make the line assign to itself.
     */
    public void setStateEx(String stateEx) {
        StateEx = stateEx;
    }

    public String getLogisticCode() {
        return LogisticCode;
    }

    public void setLogisticCode(String logisticCode) {
        LogisticCode = logisticCode;
    }

    public String getShipperCode() {
        return ShipperCode;
    }

    public void setShipperCode(String shipperCode) {
        ShipperCode = shipperCode;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getEBusinessID() {
        return EBusinessID;
    }

    public void setEBusinessID(String eBusinessID) {
        EBusinessID = eBusinessID;
    }

    /**
     * Success is a boxed Boolean and stays null when unset, so unboxing this result into a boolean
     * would throw NullPointerException.
     */
    public Boolean getSuccess() {
        return Success;
    }

    public void setSuccess(Boolean success) {
        Success = success;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public List<TracesBean> getTraces() {
        return Traces;
    }

    public void setTraces(List<TracesBean> traces) {
        Traces = traces;
    }

    /**
     * One tracking step. All fields are Strings, including AcceptTime, so ordering steps by time
     * needs parsing, and the sample shows Location may be empty.
     */
    public static class TracesBean {
        /**
         * AcceptTime : 2019-07-25 15:31:20
         * Action : 0
         * Location :
         */

        private String AcceptTime;
        private String AcceptStation;
        private String Action;
        private String Location;

        public String getAction() {
            return Action;
        }

        public void setAction(String action) {
            Action = action;
        }

        public String getAcceptStation() {
            return AcceptStation;
        }

        public void setAcceptStation(String acceptStation) {
            AcceptStation = acceptStation;
        }

        public String getAcceptTime() {
            return AcceptTime;
        }

        public void setAcceptTime(String acceptTime) {
            AcceptTime = acceptTime;
        }

        public String getLocation() {
            return Location;
        }

        public void setLocation(String location) {
            Location = location;
        }
    }
}
