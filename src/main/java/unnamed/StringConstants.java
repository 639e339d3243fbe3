/*
 * giftType and giftSource are mutable static fields, so a change made by one screen is seen by
 * every other.
 */
package unnamed;

/**
 * Constants shared by several screens.
 */
public class StringConstants {
    /** First part of the encoded phone key; kept empty. */
    public static final String ENCODED_KEY_HEAD = "";

    /** 通话中礼物列表的类型和送礼来源 */
    public static String giftType = "call";
    public static String giftSource = "callvideo";
}
