/*
 * Plain file names for preference storage; GIFTS names its own separate file.
 */
package unnamed;

/**
 * Names of the preference files.
 */
public class PrefNames {
    public static final String SP_SETTING = "sp_setting";
    // The system parameters are cached in SP_SETTING and read back under SYS_PARAM.
    public static final String SYS_PARAM = SP_SETTING;
    public static final String GIFTS = "gifts";
}
