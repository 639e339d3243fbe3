/*
 * Builds an outgoing IM message that holds one custom element. Every public constructor goes
 * through the private one, which wraps a type number and a JSON value as {"userAction": type,
 * "data": value}. The data is stored as the bytes of that JSON text.
 */
package com.mm.michat.chat.entity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mm.michat.chat.model.CallVideoCamera;
import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;

import unnamed.CustomMessageContent;

/**
 * 自定义消息：一个自定义元素，数据为 {"userAction": 类型, "data": 内容} 的 JSON。
 */
public class CustomMessage extends ChatMessage {

    public CustomMessage(CustomMessageContent content, int type) {
        this(type, new Gson().toJsonTree(content));
    }

    public CustomMessage(int userAction, String desc) {
        // The text goes in as a JSON string. Example: (5, "hi") becomes
        // {"userAction":5,"data":"hi"}.
        this(userAction, new JsonPrimitive(desc));
    }

    public CustomMessage(CallVideoCamera callVideoCamera) {
        // Example: a camera message becomes
        // {"userAction":1001,"data":{"userId":…,"camera_status":…}}.
        this(CallVideoCamera.USER_ACTION, new Gson().toJsonTree(callVideoCamera));
    }

    private CustomMessage(int type, JsonElement data) {
        super(new TIMMessage());
        JsonObject json = new JsonObject();
        json.addProperty("userAction", type);
        json.add("data", data);
        TIMCustomElem elem = new TIMCustomElem();
        // Encoded with the platform's default charset, which is also how ChatMessage.getDesc
        // decodes it.
        elem.setData(json.toString().getBytes());
        message.addElement(elem);
    }
}
