/*
 * A passive holder: the fields are private, with no setters or constructor, so only reflection can
 * fill them. Each field name must match its message key exactly.
 */
package com.mm.michat.liveroom.model;

/**
 * One message of the live-room chat list, as the room message JSON carries it.
 */
public class ChatEntity {

    private String userid;
    private String nickname;
    private String msgContent;
    /**
     * 0 when the message has no type key.
     */
    private int    type;
    private String pointid;
    private String pointnickname;
    /**
     * null when the message carries no gift object.
     */
    private GiftData giftdata;

    public String getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public int getType() {
        return type;
    }

    public String getPointid() {
        return pointid;
    }

    public String getPointnickname() {
        return pointnickname;
    }

    public GiftData getGiftdata() {
        return giftdata;
    }

    /**
     * The gift of a gift message, under "giftdata" in the room message JSON.
     */
    public static class GiftData {
        private String gifturl;
        private String userid;
        /**
         * 0 when the gift entry has no count.
         */
        private int    count;
        private String giftid;
        private String name;
        private String animaltype;

        public String getGifturl() {
            return gifturl;
        }

        public String getUserid() {
            return userid;
        }

        public int getCount() {
            return count;
        }

        public String getGiftid() {
            return giftid;
        }

        public String getName() {
            return name;
        }

        public String getAnimaltype() {
            return animaltype;
        }
    }
}
