package app.ui;

import java.util.HashMap;
import java.util.Map;

/**
 * Build-time switches of the app: debug mode (SSL off), logging, host-name verification, the
 * cipher parameters and the location member modules.
 */
public final class AppConfig {
    /** No cipher key is served here; nothing encrypts with these. */
    public static String aesKey = "";
    public static String aesIv = "";
    public static String aesSalt = "";
    public static boolean dataDroidLogEnabled = false;
    public static boolean debugMode = false;
    public static boolean hostNameVerifyOverride = false;
    /** Module names that turn on the location member module. */
    public static Map<String, String> locationMemberModules = new HashMap<>();

    private AppConfig() {
    }
}
