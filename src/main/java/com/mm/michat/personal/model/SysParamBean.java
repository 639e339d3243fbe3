package com.mm.michat.personal.model;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

/**
 * The server's system parameters: the "data" object of the sys param answer.
 */
public class SysParamBean {

    public static class MenuBean {
        public String name;
        public String url;
    }

    /**
     * Parses the whole answer text; null when it has no readable "data".
     */
    public static SysParamBean paseSysPamData(String response) {
        try {
            return new Gson().fromJson(JsonParser.parseString(response).getAsJsonObject().get("data"), SysParamBean.class);
        } catch (Exception e) {
            return null;
        }
    }
}
