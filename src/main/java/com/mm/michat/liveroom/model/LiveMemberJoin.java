/*
 * Groups a live room's state: room, anchor and group ids, counters, speech and removal flags with
 * their prompt texts, PK timers and prizes, link-mic settings, a share payload and the linked
 * user. Fields are private and reached only through getter and setter pairs that store and return
 * values unchanged. Several fields are declared after the accessors that use them, which Java
 * allows, so field order in the file carries no meaning.
 */
package com.mm.michat.liveroom.model;

public class LiveMemberJoin {

    private String      room_id;
    private String      anchor;
    private String      anchor_area;
    private String      status;
    private String      group_id;
    /**
     * is_ture_member, sum_money and sum_member are Strings, so counts and amounts are held as text
     * and must be parsed before any arithmetic.
     */
    private String      is_ture_member;
    private String      sum_money;
    private String      sum_member;
    private String      introduce_id;
    private String      official_say;//公聊信息
    private String      is_follow;

    /**
     * Reads is_say, which is declared further down; like every accessor here it returns the stored
     * value, or null if it was never set.
     */
    public String getIs_say() {
        return is_say;
    }

    public void setIs_say(String is_say) {
        this.is_say = is_say;

    }

    /**
     * is_say pairs with saymsg_prompt, and is_out with out_prompt: each flag String has a separate
     * prompt String, and nothing here keeps the two in step.
     */
    private String is_say;//禁听
    public String getSaymsg_prompt() {
        return saymsg_prompt;
    }

    public void setSaymsg_prompt(String saymsg_prompt) {
        this.saymsg_prompt = saymsg_prompt;
    }

    private String saymsg_prompt;//禁听提示

    public String getIs_out() {
        return is_out;
    }

    public void setIs_out(String is_out) {
        this.is_out = is_out;
    }

    public String getOut_prompt() {
        return out_prompt;
    }

    public void setOut_prompt(String out_prompt) {
        this.out_prompt = out_prompt;
    }

    private String out_prompt;
    private String is_out;//房间移除


    public String getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }

    /**
     * push_url and start_time sit apart from the other fields but are ordinary members; start_time
     * is an int, while most other values here are Strings.
     */
    private String      push_url;

    public String getPush_url() {
        return push_url;
    }

    public void setPush_url(String push_url) {
        this.push_url = push_url;
    }

    public int getStart_time() {
        return start_time;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }

    private int         start_time;

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getAnchor() {
        return anchor;
    }

    public void setAnchor(String anchor) {
        this.anchor = anchor;
    }

    public String getAnchor_area() {
        return anchor_area;
    }

    public void setAnchor_area(String anchor_area) {
        this.anchor_area = anchor_area;
    }

    public String getIs_ture_member() {
        return is_ture_member;
    }

    public void setIs_ture_member(String is_ture_member) {
        this.is_ture_member = is_ture_member;
    }

    public String getSum_money() {
        return sum_money;
    }

    public void setSum_money(String sum_money) {
        this.sum_money = sum_money;
    }

    public String getSum_member() {
        return sum_member;
    }

    public void setSum_member(String sum_member) {
        this.sum_member = sum_member;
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

    public int getPkTime() {
        return pkTime;
    }

    public void setPkTime(int pkTime) {
        this.pkTime = pkTime;
    }

    public int getPkPuniTime() {
        return pkPuniTime;
    }

    public void setPkPuniTime(int pkPuniTime) {
        this.pkPuniTime = pkPuniTime;
    }

    public String getPkPrize() {
        return pkPrize;
    }

    public void setPkPrize(String pkPrize) {
        this.pkPrize = pkPrize;
    }

    public String getOtherPkPrize() {
        return otherPkPrize;
    }

    public void setOtherPkPrize(String otherPkPrize) {
        this.otherPkPrize = otherPkPrize;
    }

    public int getPkStatus() {
        return pkStatus;
    }

    public void setPkStatus(int pkStatus) {
        this.pkStatus = pkStatus;
    }

    /**
     * pkStatus has three listed codes, but its int default of 0 falls outside them, so an object
     * whose status was never set reads back 0.
     */
    private int         pkStatus;//  (1=等待连接|2=开始连麦|3=惩罚时间)

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getLinkTime() {
        return linkTime;
    }

    public void setLinkTime(int linkTime) {
        this.linkTime = linkTime;
    }

    public int getLinkTimeOut() {
        return linkTimeOut;
    }

    public void setLinkTimeOut(int linkTimeOut) {
        this.linkTimeOut = linkTimeOut;
    }

    public int getLinkStatus() {
        return linkStatus;
    }

    public void setLinkStatus(int linkStatus) {
        this.linkStatus = linkStatus;
    }

    public int getLinkFee() {
        return linkFee;
    }

    public void setLinkFee(int linkFee) {
        this.linkFee = linkFee;
    }

    public String getAnchorLinkSwitch() {
        return anchorLinkSwitch;
    }

    public void setAnchorLinkSwitch(String anchorLinkSwitch) {
        this.anchorLinkSwitch = anchorLinkSwitch;
    }

    public LinkUserBean getLinkUser() {
        return linkUser;
    }

    public void setLinkUser(LinkUserBean linkUser) {
        this.linkUser = linkUser;
    }

    /**
     * share is a LiveMemberJoin.ShareBean, a different type from AnchorCreateRoomInfo.ShareBean
     * despite identical fields, so one cannot be assigned to the other.
     */
    private ShareBean share;
    /**
     * pkTime and pkPuniTime are ints while pkPrize and otherPkPrize are Strings here;
     * LiveOnlineMemberEntityReqParam holds the prizes as ints, so moving values between the two
     * classes needs parsing.
     */
    private int       pkTime;//pk时长
    private int       pkPuniTime;//惩罚时长
    private String    pkPrize;//pk奖品
    private String    otherPkPrize;//pk对方奖品
    /**
     * linkTimeOut, linkTime, linkStatus and linkFee are ints with no units or status codes defined
     * in this class, and no setter bounds them.
     */
    private int       linkTimeOut; //连麦请求超时时长
    private int       linkTime;//连麦时长
    private int       linkStatus;//连麦状态
    private int       linkFee;//连麦费用
    private String    anchorLinkSwitch;//主播连麦信息
    /**
     * linkUser stays null until setLinkUser is called, so code that reads its fields must handle
     * null.
     */
    private LinkUserBean linkUser; //连麦用户

    /**
     * Same fields and plain accessors as the anchor-side share type, with the wx_ and qq_ id and
     * key pairs held as text.
     */
    public static class ShareBean {
        private String body;
        private String title;
        private String imgurl;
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

    /**
     * Identifies the linked user by id, number, nickname and head photo, plus a stream id, all as
     * Strings with plain accessors.
     */
    public static class LinkUserBean {

        private String userid;
        private String usernum;
        private String nickname;
        private String headpho;
        /**
         * The field name starts with a capital S, unlike its accessors getStreamId and
         * setStreamId.
         */
        private String StreamId;//连麦的时候 使用在第三方连麦的 流码

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getUsernum() {
            return usernum;
        }

        public void setUsernum(String usernum) {
            this.usernum = usernum;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadpho() {
            return headpho;
        }

        public void setHeadpho(String headpho) {
            this.headpho = headpho;
        }

        public String getStreamId() {
            return StreamId;
        }

        public void setStreamId(String streamId) {
            // The assignment needs no this. prefix because the parameter streamId differs from the
            // field StreamId only by case; renaming the parameter to StreamId would shadow the
            // field, and the line would then assign the parameter to itself.
            StreamId = streamId;
        }
    }
}
