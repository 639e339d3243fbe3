/*
 * Holds one live room list entry, with each public field bound by Gson's @SerializedName to a key
 * spelled the same as the field.
 */
package com.mm.michat.liveroom.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LiveListInfo  implements Serializable {

    /**
     * Because every key is pinned by its annotation, a field can be renamed without changing its
     * mapped key; only isLinkMic is an int, and the rest are Strings.
     */
    @SerializedName("room_id")
    public String room_id;
    @SerializedName("nick_name")
    public String nick_name;
    @SerializedName("sex")
    public String sex;
    @SerializedName("age")
    public String age;
    @SerializedName("title")
    public String title;
    @SerializedName("location_area")
    public String location_area;
    @SerializedName("look_num")
    public String look_num;
    @SerializedName("anchor")
    public String anchor;
    @SerializedName("header")
    public String header;
    @SerializedName("cover_img")
    public String cover_img;
    @SerializedName("video_url")
    public String video_url;
    @SerializedName("video_cover_url")
    public String video_cover_url;
    @SerializedName("isfollow")
    public String isfollow;
    @SerializedName("isLinkMic")
    public int    isLinkMic;

    @SerializedName("type")
    public String type;
}
