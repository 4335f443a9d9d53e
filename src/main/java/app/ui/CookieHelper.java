/*
 * Keeps the WebView cookie store and outgoing request headers in step with the auth tokens stored
 * in AuthPreferences. syncCookies copies the uAUTH and AUTH values, when present, plus an appVer
 * value, onto both the primary and the secondary API URL through setCookie. buildCookieHeader
 * writes the same three names into one header string. clearCookies wipes the WebView store and
 * then re-syncs, so cookies backed by preferences come straight back. decode produces the appVer
 * value from a fixed byte array.
 */
package app.ui;

import android.content.Context;
import android.webkit.CookieManager;

import java.net.HttpCookie;
import java.util.HashMap;

public final class CookieHelper {

    private static final byte[] ENCODED_DATA = {123, -16, 88, -125, -3, 4, 5, -6, 3};

    /**
     * Checks the preferences, not the CookieManager, so the result stays true after clearCookies
     * as long as the stored value remains.
     */
    public static boolean hasUAuthCookie(MainApplication activity) {
        String uauthCookie = AuthPreferences.get(activity)
                .prefs
                .getString("com.torlanix.cookie.uauth", null);
        return uauthCookie != null;
    }

    public static void setCookie(String url, String name, String value, String domain, String cookiePath) {
        CookieManager cookieManager = CookieManager.getInstance();
        HttpCookie cookie = new HttpCookie(name, value);

        // With version 0, HttpCookie.toString produces the Netscape-style form that is passed to
        // CookieManager for the url.
        cookie.setVersion(0);
        cookie.setDomain(domain);
        cookie.setPath(cookiePath);

        cookieManager.setCookie(url, cookie.toString());
    }

    public static void clearCookies(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();

        // Re-syncing right after the wipe restores uAUTH, AUTH and appVer from preferences.
        syncCookies(context);
    }

    public static void syncCookies(Context activity) {
        String uAuth = AuthPreferences.get(activity).prefs.getString("com.torlanix.cookie.uauth", null);

        if (uAuth != null) {
            // Each token is set on both the primary and the secondary API host, so requests to
            // either one carry it.
            setCookie(JsonHolder.getUrl(), "uAUTH", uAuth, ApiDefaultHost.getHost(), "/");
            setCookie(JsonHolder.getSecondaryUrl(), "uAUTH", uAuth, ApiDefaultHost.getSecondaryHost(), "/");
        }

        String auth = AuthPreferences.get(activity).prefs.getString("com.torlanix.cookie.auth", null);

        if (auth != null) {
            setCookie(JsonHolder.getUrl(), "AUTH", auth, ApiDefaultHost.getHost(), "/");
            setCookie(JsonHolder.getSecondaryUrl(), "AUTH", auth, ApiDefaultHost.getSecondaryHost(), "/");
        }

        // decode rebuilds an equal string on every call; intern hands back the single shared
        // instance.
        final String cookieValue = decode((byte) 0, (byte) 0, (short) 0).intern();
        setCookie(JsonHolder.getUrl(), "appVer", cookieValue, ApiDefaultHost.getHost(), "/");
        setCookie(JsonHolder.getSecondaryUrl(), "appVer", cookieValue, ApiDefaultHost.getSecondaryHost(), "/");
    }

    /**
     * Produces e.g. "uAUTH=u1;AUTH=a1;appVer=<value>;" with no spaces and a trailing semicolon;
     * absent tokens are skipped, but appVer is always appended.
     */
    public static String buildCookieHeader(MainApplication activity) {
        StringBuilder builder = new StringBuilder();

        String uAuth = AuthPreferences.get(activity).prefs.getString("com.torlanix.cookie.uauth", null);
        if (uAuth != null) {
            builder
                    .append("uAUTH")
                    .append("=")
                    .append(uAuth).append(";");
        }

        String auth = AuthPreferences.get(activity).prefs.getString("com.torlanix.cookie.auth", null);
        if (auth != null) {
            builder
                    .append("AUTH")
                    .append("=")
                    .append(auth).append(";");
        }

        final String cookieValue = decode((byte) 0, (byte) 0, (short) 0).intern();
        builder
                .append("appVer")
                .append("=")
                .append(cookieValue).append(";");

        return builder.toString();
    }

    public static HashMap<String, String> parseCookies(String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        String cookies = cookieManager.getCookie(url);
        HashMap<String, String> map = new HashMap<>();
        if (cookies != null && !cookies.isEmpty()) {
            // Splits on "; " and then on the first "=", so "a=1; b=x=y; c" gives a=1, b=x=y and c
            // mapped to an empty string; a repeated name keeps the last value.
            for (String cookie : cookies.split("; ")) {
                String[] split = cookie.split("=", 2);
                map.put(split[0], split.length > 1 ? split[1] : "");
            }

        }
        return map;
    }

    // Builds a six-byte string from ENCODED_DATA; the parameters are not used.
    private static String decode(byte first, byte second, short third) {
        int index = 0;
        int value = 50;
        byte[] source = ENCODED_DATA;
        int sourceIndex = 4;
        byte[] result = new byte[6];
        while (true) {
            // The first byte is 50, and each following byte adds the next ENCODED_DATA entry,
            // starting at offset 4, minus 1. The loop returns once six bytes are filled.
            result[index] = (byte) value;
            if (index == 5) {
                // This String constructor sets each char's high byte to 0, so every byte maps to
                // the char (b & 0xff).
                return new String(result, 0);
            }
            index++;
            value = source[sourceIndex] + value - 1;
            sourceIndex++;
        }
    }
}
