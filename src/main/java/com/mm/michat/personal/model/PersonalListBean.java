/*
 * Wraps the personal center menu and reuses SysParamBean.MenuBean for each entry's name and url.
 */
package com.mm.michat.personal.model;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.util.List;

/**
 * The personal center's entries: the "data" object of the personal list answer.
 */
public class PersonalListBean {
    public List<SysParamBean.MenuBean> menu;

    /**
     * Parses the whole answer text; null when it has no readable "data".
     */
    public static PersonalListBean parseJsonData(String response) {
        // Every failure, from unreadable text to a root that is not an object, is swallowed into
        // null. A missing data key also gives null, so callers must check for null.
        try {
            return new Gson().fromJson(JsonParser.parseString(response).getAsJsonObject().get("data"), PersonalListBean.class);
        } catch (Exception e) {
            return null;
        }
    }
}
