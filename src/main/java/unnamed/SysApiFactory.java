/*
 * Eager singleton that appends a fixed /api/sys path to the given host and sends nothing itself,
 * e.g. host "h" gives "h/api/sys/param".
 */
package unnamed;

/**
 * URLs of the system settings requests under a host.
 */
public class SysApiFactory {
    private static final SysApiFactory instance = new SysApiFactory();

    /**
     * The instance is built when the class loads, so no locking is needed here.
     */
    public static SysApiFactory getInstance() {
        return instance;
    }

    public String getSysParamUrl(String host) {
        return host + "/api/sys/param";
    }

    public String getMenuListUrl(String host) {
        return host + "/api/sys/menu";
    }

    public String getRawConfigUrl(String host) {
        return host + "/api/sys/config";
    }

    public String getPersonalListUrl(String host) {
        return host + "/api/sys/personal";
    }

    public String getUpgradeUrl(String host) {
        return host + "/api/sys/upgrade";
    }

    public String getUpgradeContentUrl(String host) {
        return host + "/api/sys/upgrade_content";
    }
}
