/*
 * Flag that the call SDK is initialized, set by CallManager's constructor.
 */
package unnamed;

/**
 * 通话SDK是否已初始化
 */
public class CallSdkStatus {

    public static boolean initialized = false;
}
