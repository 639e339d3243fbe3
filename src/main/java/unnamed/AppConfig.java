package unnamed;

/**
 * Build-wide settings.
 */
public class AppConfig {
    //调试模式：为true时DebugLog输出日志
    public static boolean debugMode = true;
}
