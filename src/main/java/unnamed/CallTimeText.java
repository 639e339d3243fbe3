/*
 * Current call duration text, shared app-wide; empty by default.
 */
package unnamed;

/**
 * 当前通话时长的文字
 */
public class CallTimeText {

    public static String duration = "";
}
