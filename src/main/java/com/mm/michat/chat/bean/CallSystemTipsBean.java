/*
 * A Gson-style holder for call system tips. Each item has a type and a content. The static tips
 * list is shared process-wide for the items currently shown.
 */
package com.mm.michat.chat.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 通话中的系统提示：type 为 joke、error 或 notice；tips 为正在显示的最近几条
 */
public class CallSystemTipsBean {

    /**
     * Static, so every instance and screen shares the same list.
     */
    public static List<DataBean> tips = new ArrayList<>();

    private List<DataBean> data = new ArrayList<>();

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String type;
        public String content;

        public String getType() {
            return type;
        }
    }
}
