/*
 * Holds an anchor's room data: stream push address, room and group ids, start time, link and PK
 * settings, and a nested share payload. Every member is a private field reached through a plain
 * getter and setter pair with no checks, defaults or derived values, so an unset String reads back
 * null and an unset int reads back 0.
 */
package com.mm.michat.liveroom.model;

public class AnchorCreateRoomInfo {

    private String push_url;
    private String room_id;
    /**
     * An int, unlike the String ids around it; a value outside the int range cannot be stored, so
     * callers convert and range-check before calling setStart_time.
     */
    private int    start_time;
    private String group_id;
    private String introduce_id;
    private String official_say;

    private ShareBean share;
    /**
     * linkTime and timeOut are bare ints with no unit recorded in this class, and nothing here
     * checks them, so zero or negative values pass through unchanged.
     */
    private int       linkTime;
    private int       timeOut;
    private String    jifenIncome;
    /**
     * Both switches are kept as Strings rather than booleans, so whatever text is set is returned
     * as is, and callers must compare the exact text themselves.
     */
    private String    anchorPkSwitch; //Pk开关
    private String    anchorLinkSwitch;//连麦开关
    private String    linkHelpUrl;

    public String getPush_url() {
        return push_url;
    }

    public void setPush_url(String push_url) {
        this.push_url = push_url;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public int getStart_time() {
        return start_time;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getIntroduce_id() {
        return introduce_id;
    }

    public void setIntroduce_id(String introduce_id) {
        this.introduce_id = introduce_id;
    }

    public String getOfficial_say() {
        return official_say;
    }

    public void setOfficial_say(String official_say) {
        this.official_say = official_say;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    public int getLinkTime() {
        return linkTime;
    }

    public void setLinkTime(int linkTime) {
        this.linkTime = linkTime;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public String getJifenIncome() {
        return jifenIncome;
    }

    public void setJifenIncome(String jifenIncome) {
        this.jifenIncome = jifenIncome;
    }

    public String getAnchorPkSwitch() {
        return anchorPkSwitch;
    }

    public void setAnchorPkSwitch(String anchorPkSwitch) {
        this.anchorPkSwitch = anchorPkSwitch;
    }

    public String getAnchorLinkSwitch() {
        return anchorLinkSwitch;
    }

    public void setAnchorLinkSwitch(String anchorLinkSwitch) {
        this.anchorLinkSwitch = anchorLinkSwitch;
    }

    public String getLinkHelpUrl() {
        return linkHelpUrl;
    }

    public void setLinkHelpUrl(String linkHelpUrl) {
        this.linkHelpUrl = linkHelpUrl;
    }

    /**
     * Static nested type, so it is created without an outer instance. It has the same fields as
     * LiveMemberJoin.ShareBean but is a separate class, so values move between the two only by
     * copying each field.
     */
    public static class ShareBean {
        private String body;
        private String title;
        private String imgurl;
        /**
         * The wx_ and qq_ fields form two id and key pairs, one per prefix, each held as plain
         * text with no check that an id and its key belong together.
         */
        private String wx_shareappid;
        private String wx_shareapp_key;
        private String qq_shareappid;
        private String qq_shareapp_key;
        private String url;

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public String getWx_shareappid() {
            return wx_shareappid;
        }

        public void setWx_shareappid(String wx_shareappid) {
            this.wx_shareappid = wx_shareappid;
        }

        public String getWx_shareapp_key() {
            return wx_shareapp_key;
        }

        public void setWx_shareapp_key(String wx_shareapp_key) {
            this.wx_shareapp_key = wx_shareapp_key;
        }

        public String getQq_shareappid() {
            return qq_shareappid;
        }

        public void setQq_shareappid(String qq_shareappid) {
            this.qq_shareappid = qq_shareappid;
        }

        public String getQq_shareapp_key() {
            return qq_shareapp_key;
        }

        public void setQq_shareapp_key(String qq_shareapp_key) {
            this.qq_shareapp_key = qq_shareapp_key;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
