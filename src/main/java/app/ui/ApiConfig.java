/*
 * Snapshots a Builder's settings into public final fields, one getter call per field. The fields
 * can't be reassigned after construction, and each value is read from the Builder exactly once,
 * when the constructor runs.
 */
package app.ui;

import com.torlanix.data.Builder;

/**
 * The API settings built once at start-up: host names, SSL, app version and logger.
 */
public class ApiConfig {
    public final int shopId;
    public final String webApiServer;
    public final String api2Server;
    public final String cdnServer;
    public final String ecouponServer;
    public final String websiteDomain;
    public final String appDomain;
    public final boolean sslEnabled;
    public final String appVer;
    public final DataLog.Logger logger;

    /**
     * builder must be non-null; every value is read here and nowhere else.
     */
    public ApiConfig(Builder builder) {
        this.shopId = builder.getShopId();
        this.webApiServer = builder.getApiServerHostName();
        this.api2Server = builder.getApi2ServerHostName();
        this.cdnServer = builder.getCdnServerHostName();
        this.ecouponServer = builder.getEcouponServerHostName();
        this.websiteDomain = builder.getWebsiteDomainName();
        this.appDomain = builder.getAppDomainName();
        this.sslEnabled = builder.isSslEnabled();
        this.appVer = builder.getAppVer();
        this.logger = builder.getLogger();
    }
}
