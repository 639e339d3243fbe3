/*
 * The gift list read from JSON. Each gift has an id, name, URL and animation type, and the static
 * parser returns null when parsing fails.
 */
package com.mm.michat.chat.entity;

import com.google.gson.Gson;

import java.util.List;

/**
 * 礼物列表。
 */
public class GiftsListsInfo {
    public List<GiftBean> data;

    public static class GiftBean {
        public String id;
        public String name;
        public String url;
        public String anim_type;
    }

    /**
     * 解析礼物列表 JSON；解析不了时返回 null。
     */
    public static GiftsListsInfo PaseJsonData(String json) {
        try {
            // Gson also returns null for null or empty input, so callers must check for null in
            // both cases.
            return new Gson().fromJson(json, GiftsListsInfo.class);
        } catch (Exception e) {
            return null;
        }
    }
}
