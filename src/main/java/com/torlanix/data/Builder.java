/*
 * Gathers API client settings, namely server host names and domains, SSL and hostname-verification
 * switches, cipher, logger, app version and a shop id, through setters that each return this so
 * calls can chain, and build() hands the builder to a new ApiConfig. Host and domain fields begin
 * with defaults produced by decodeString from the static byte table while each instance is
 * created, and a setter call replaces that default. decodeString reads the class-wide decodeStep
 * and writes decodeState, both static and shared by every instance.
 */
package com.torlanix.data;

import app.ui.AesCipher;
import app.ui.ApiConfig;
import app.ui.DataLog;

public class Builder {

    /**
     * Read only by decodeString; the field initializers choose its arguments from fixed entries
     * here.
     */
    private static final byte[] encodedBytes = {123, -86, 125, -55, 9, -67, 17, -2, 66, -6, 14, -53, 59, 18, 4, -12, 3, 5, 21, -1, -53, 17, -2, 66, -6, 14, -53, 59, 18, 4, 21, -1, -49, 2, 17, -2, 66, -6, 14, -53, 59, 18, 4, 4, 18, 12, 1, 5, 5, -58, 17, -2, 66, -6, 14, -53, 59, 18, 4};

    /**
     * With decodeStep at 1, decodeString's loop computes counter 1 + 45 = 46, an even value, on
     * every step.
     */
    private static int decodeState;
    private static int decodeStep;
    private static int decodeOffset = 173;


    static {
        decodeState = 0;
        decodeStep = 1;


    }


    private DataLog.Logger logger;
    private AesCipher aesCipher;

    private boolean isLoggable;
    private boolean isSslEnabled;
    private boolean isOverrideHostNameVerify;

    private boolean hasLocationMemberModule;

    /**
     * Instance initializers run before the constructor body, so every new Builder decodes these
     * again; intern() makes equal results share one String instance.
     */
    private String apiServerHostName = decodeString((byte) (Builder.encodedBytes[4] + 1), (byte) (Builder.encodedBytes[46] - 1), (byte) Builder.encodedBytes[46]).intern();
    private String api2ServerHostName = decodeString(25, 22, (byte) Builder.encodedBytes[16]).intern();
    /**
     * Takes the same arguments as the API host default, so both start out equal; the website and
     * app domain defaults likewise match each other.
     */
    private String cdnServerHostName = decodeString((byte) (Builder.encodedBytes[4] + 1), (byte) (Builder.encodedBytes[46] - 1), (byte) Builder.encodedBytes[46]).intern();
    private String ecouponServerHostName = decodeString(38, (byte) Builder.encodedBytes[13], (byte) (Builder.encodedBytes[46] - 1)).intern();
    private String websiteDomainName = decodeString((byte) Builder.encodedBytes[19], (byte) Builder.encodedBytes[16], (byte) Builder.encodedBytes[17]).intern();
    private String appDomainName = decodeString((byte) Builder.encodedBytes[19], (byte) Builder.encodedBytes[16], (byte) Builder.encodedBytes[17]).intern();
    private int shopId;

    private String appVer;

    public int getShopId() {
        return shopId;
    }

    public String getApiServerHostName() {
        return apiServerHostName;
    }

    public String getApi2ServerHostName() {
        return api2ServerHostName;
    }

    public String getCdnServerHostName() {
        return cdnServerHostName;
    }

    public String getEcouponServerHostName() {
        return ecouponServerHostName;
    }

    public String getWebsiteDomainName() {
        return websiteDomainName;
    }

    public boolean isSslEnabled() {
        return isSslEnabled;
    }

    public AesCipher getAesCipher() {
        return aesCipher;
    }

    public DataLog.Logger getLogger() {
        return logger;
    }

    public boolean isLoggable() {
        return isLoggable;
    }

    public String getAppVer() {
        return appVer;
    }

    public String getAppDomainName() {
        return appDomainName;
    }

    public boolean isOverrideHostNameVerify() {
        return isOverrideHostNameVerify;
    }

    public boolean hasLocationMemberModule() {
        return hasLocationMemberModule;
    }

    /**
     * Only the shop id is required: the booleans start false, and the cipher, logger and appVer
     * stay null until their setters are called.
     */
    public Builder(int shopId) {
        this.shopId = shopId;
    }

    public Builder webApiServer(String apiServerHostName) {
        this.apiServerHostName = apiServerHostName;
        return this;
    }

    public Builder api2Server(String api2ServerHostName) {
        this.api2ServerHostName = api2ServerHostName;
        return this;
    }

    public Builder cdnServer(String cdnServerHostName) {
        this.cdnServerHostName = cdnServerHostName;
        return this;
    }

    public Builder ecouponServer(String ecouponServerHostName) {
        this.ecouponServerHostName = ecouponServerHostName;
        return this;
    }

    public Builder websiteDomain(String websiteDomainName) {
        this.websiteDomainName = websiteDomainName;
        return this;
    }

    public Builder enableSSL(boolean isSslEnabled) {
        this.isSslEnabled = isSslEnabled;
        return this;
    }

    public Builder aesCipher(AesCipher aesCipher) {
        this.aesCipher = aesCipher;
        return this;
    }

    public Builder logger(DataLog.Logger logger) {
        this.logger = logger;
        return this;
    }

    public Builder enableDataDroidLog(boolean isLoggable) {
        this.isLoggable = isLoggable;
        return this;
    }

    public Builder appVer(String appVer) {
        this.appVer = appVer;
        return this;
    }

    public Builder appDomainServer(String appDomainName) {
        this.appDomainName = appDomainName;
        return this;
    }

    public Builder isOverrideHostNameVerify(boolean isOverrideHostNameVerify) {
        this.isOverrideHostNameVerify = isOverrideHostNameVerify;
        return this;
    }

    public Builder locationMemberModule(boolean hasLocationMemberModule) {
        this.hasLocationMemberModule = hasLocationMemberModule;
        return this;
    }

    /**
     * Each call returns a new ApiConfig built from this builder's current values.
     */
    public ApiConfig build() {
        return new ApiConfig(this);
    }

    // rebuilds a string from the table: each byte is the previous one plus the next table entry minus 6
    private static String decodeString(int start, int key, short count) {
        byte[] data = encodedBytes;
        // index is incremented before each read, so the first entry used is data[start + 5] and
        // the last is data[start + length + 3], which must stay within the table's 59 entries.
        int index = start + 4;
        // count must be below 17: 17 gives an empty array whose first write goes out of bounds,
        // and anything higher makes the array size negative.
        int length = 17 - count;
        // The first output byte is 119 - key; every later byte comes from the previous byte and
        // one table entry.
        int value = 119 - key;
        int pos = 0;
        byte[] result = new byte[length];
        int last = length - 1;
        int prev = 0, next = 0;
        int pending;

        if (data == null) {
            prev = index;
            next = value;
            int counter = decodeStep + 31;
            decodeState = counter % 128;
            switch (counter % 2 != 0 ? 0 : 1) {
                case 1:
                    pending = 1;
                    break;
                default:
                    value = prev + next - 6;
                    pending = 0;
                    break;
            }
        } else {
            pending = 0;
        }

        decodeLoop:
        while (true) {
            if (pending != 0) {
                value = prev + next - 6;
                pending = 0;
                continue;
            }
            // The byte cast keeps only the low 8 bits, so sums wrap; for example 125 + 10 - 6 =
            // 129 is stored as -127.
            result[pos] = (byte) value;
            index++;
            if (pos++ == last) {
                // This String constructor sets each char's high byte to the given 0, turning byte
                // b into char b & 0xff with no charset decoding, so -127 becomes char 129.
                return new String(result, 0);
            }
            prev = value;
            next = data[index];
            int counter = decodeStep + 45;
            decodeState = counter % 128;
            int branch = 0;
            int chosen;
            // Both routes end with the same value: an even counter takes case 16, whose pending
            // flag makes the loop top compute prev + next - 6, and an odd one reaches case 32,
            // which computes it directly.
            if (counter % 2 != 0) {
                chosen = 0;
            } else {
                branch = 16;
                chosen = 1;
            }
            while (true) {
                if (chosen != 0) {
                    switch (branch) {
                        case 16:
                            pending = 1;
                            continue decodeLoop;
                        case 32:
                            value = prev + next - 6;
                            pending = 0;
                            continue decodeLoop;
                        default:
                            chosen = 0;
                            continue;
                    }
                }
                branch = 32;
                chosen = 1;
            }
        }
    }
}
