/*
 * Pairs two ChatInfoBean values, chatInfo and shipInfo, each holding a single weixinValue String.
 * Either bean may be null when absent, so reading its value needs a null check on the bean first.
 */
package com.velvitro.mobook.entity;

public class ServerWXInfo {

    private ChatInfoBean chatInfo;
    private ChatInfoBean shipInfo;

    public ChatInfoBean getChatInfo() {
        return chatInfo;
    }

    public void setChatInfo(ChatInfoBean chatInfo) {
        this.chatInfo = chatInfo;
    }

    public ChatInfoBean getShipInfo() {
        return shipInfo;
    }

    public void setShipInfo(ChatInfoBean shipInfo) {
        this.shipInfo = shipInfo;
    }

    public static class ChatInfoBean {

        private String weixinValue;

        public String getWeixinValue() {
            return weixinValue;
        }

        public void setWeixinValue(String weixinValue) {
            this.weixinValue = weixinValue;
        }
    }
}
