/*
 * Nested classes with public fields that Gson fills by name; any key absent from the answer leaves
 * its field null. paseSysPamData picks the data object out of the full answer text and maps it in
 * one step.
 */
package com.mm.michat.personal.model;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.util.List;

/**
 * The server's system parameters: the "data" object of the sys param answer.
 */
public class SysParamBean {
    public Config config;
    public VoiceAdapter voiceadapter;
    public DefaultMessage defaultmessage;
    public List<String> reportlist;
    public Label label;

    /**
     * All values stay strings, including count-like or flag-like ones such as sms_num and
     * print_log, so any conversion happens where they are used.
     */
    public static class Config {
        public String sms_num;
        public String protocol_url;
        public String privacy_policy_url;
        public String dList;
        public String iList;
        public String protocolPrivacyAlert;
        public String ranking_help;
        public String trends_help;
        public String pay_help;
        public String systemUser;
        public String wx_appid;
        public String wx_appsecret;
        public String qq_appid;
        public String qq_appsecret;
        public String wx_tixianappid;
        public String wx_tixianappsecret;
        public String help_text;
        public String video_chat_tips;
        public String print_log;
        public String goldName;
    }

    public static class VoiceAdapter {
        public String v3;
        public String v4;
        public String v11;
        public String v12;
    }

    public static class DefaultMessage {
        public List<String> hi_message;
        public List<String> refuse_message;
    }

    public static class Label {
        public List<String> girl;
        public List<String> boy;
    }

    /**
     * Also the entry type of PersonalListBean.menu, so a change here affects both answers.
     */
    public static class MenuBean {
        public String name;
        public String url;
    }

    /**
     * Parses the whole answer text; null when it has no readable "data".
     */
    public static SysParamBean paseSysPamData(String response) {
        // Same pattern as PersonalListBean.parseJsonData: any exception becomes null, and a
        // missing data key yields null too.
        try {
            return new Gson().fromJson(JsonParser.parseString(response).getAsJsonObject().get("data"), SysParamBean.class);
        } catch (Exception e) {
            return null;
        }
    }
}
