package unnamed;

/**
 * 礼物列表的类型和送礼来源
 */
public class StringConstants {

    public static String giftType = "call";
    public static String giftSource = "callvideo";
}
