package app.ui;

import com.torlanix.data.Builder;

/**
 * The host names in use: those of the app's ApiConfig, or the Builder's defaults while the app
 * is not up yet.
 */
public final class ApiDefaultHost {

    private ApiDefaultHost() {
    }

    private static ApiConfig config() {
        return MainApplication.getInstance() == null ? null : MainApplication.getApiConfig();
    }

    /** The web API host (cookies, share links). */
    public static String getHost() {
        ApiConfig config = config();
        return config != null ? config.webApiServer : new Builder(1072).getApiServerHostName();
    }

    /** The website host, the second host that gets the cookies. */
    public static String getSecondaryHost() {
        return getWebsiteDomain();
    }

    /** The host of the referral links when the shop has no official URL: the web API host. */
    public static String getDefaultHost() {
        return getHost();
    }

    public static String getAppDomain() {
        ApiConfig config = config();
        return config != null ? config.appDomain : new Builder(1072).getAppDomainName();
    }

    public static String getWebsiteDomain() {
        ApiConfig config = config();
        return config != null ? config.websiteDomain : new Builder(1072).getWebsiteDomainName();
    }
}
