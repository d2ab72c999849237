/*
 * Keeps the whole comment screen and swaps only the request: the id and text go to sendPlMsg
 * instead of the common reply call.
 */
package com.velvitro.mobook.activity;

import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;

/**
 * 专题评论：评论 "bean_id"，写入 KCPLFragment 用 getPlList 读取的评论列表（返回时刷新）。
 */
public class CommitReply3Activity extends CommitReply2Activity {

    @Override
    protected void send(String id, String content, VollayInterface.AsynCallBack callBack) {
        VollayRequest.sendPlMsg(id, content, callBack);
    }
}
