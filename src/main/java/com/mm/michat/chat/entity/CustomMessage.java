package com.mm.michat.chat.entity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;

import unnamed.CustomMessageContent;

/**
 * 自定义消息：一个自定义元素，数据为 {"userAction": 类型, "data": 内容} 的 JSON。
 */
public class CustomMessage extends ChatMessage {

    public CustomMessage(CustomMessageContent content, int type) {
        super(new TIMMessage());
        Gson gson = new Gson();
        JsonObject json = new JsonObject();
        json.addProperty("userAction", type);
        json.add("data", gson.toJsonTree(content));
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(json.toString().getBytes());
        message.addElement(elem);
    }
}
