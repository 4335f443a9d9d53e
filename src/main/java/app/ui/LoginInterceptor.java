/*
 * For each request through this client, replaces the Cookie header with the one CookieHelper
 * builds, then scans every Set-Cookie header of the response. A later uAUTH or AUTH cookie
 * overwrites an earlier one, so the last value wins; AUTH also becomes the user profile's auth
 * token. When either is found, the ones present are written to the auth preferences in a single
 * edit and the WebView cookies are synced afterwards.
 */
package app.ui;

import android.content.SharedPreferences;

import java.io.IOException;
import java.net.HttpCookie;
import java.util.Collections;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Interceptor of the login client: sends the stored auth cookies and appVer, and stores the auth
 * cookies a response sets (uAUTH, AUTH), then re-syncs the WebView cookies.
 */
public class LoginInterceptor implements Interceptor {
    private final MainApplication application;

    public LoginInterceptor(MainApplication application) {
        this.application = application;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any Cookie header the caller already set.
        Request request = chain.request().newBuilder()
                .header("Cookie", CookieHelper.buildCookieHeader(MainApplication.getInstance()))
                .build();
        Response response = chain.proceed(request);
        String uAuth = null;
        String auth = null;
        for (String header : response.headers("Set-Cookie")) {
            for (HttpCookie cookie : parse(header)) {
                if ("uAUTH".equals(cookie.getName())) {
                    uAuth = cookie.getValue();
                } else if ("AUTH".equals(cookie.getName())) {
                    auth = cookie.getValue();
                }
            }
        }
        if (auth != null) {
            new UserProfilePref().setAuthToken(auth);
        }
        if (uAuth != null || auth != null) {
            SharedPreferences.Editor editor = AuthPreferences.get(application).prefs.edit();
            if (uAuth != null) {
                editor.putString("com.torlanix.cookie.uauth", uAuth);
            }
            if (auth != null) {
                editor.putString("com.torlanix.cookie.auth", auth);
            }
            // commit writes synchronously, so the values are stored before syncCookies runs.
            editor.commit();
            CookieHelper.syncCookies(application);
        }
        return response;
    }

    /**
     * A header that HttpCookie cannot parse yields no cookies instead of failing the whole
     * response.
     */
    private static List<HttpCookie> parse(String header) {
        try {
            return HttpCookie.parse(header);
        } catch (IllegalArgumentException e) {
            return Collections.emptyList();
        }
    }
}
