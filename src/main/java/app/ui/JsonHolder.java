package app.ui;

import com.google.gson.Gson;

/**
 * The app's one Gson and the full URLs of the two cookie hosts.
 */
public final class JsonHolder {
    public static Gson gson = new Gson();
    private static ApiConfig config;

    private JsonHolder() {
    }

    public static void init(ApiConfig apiConfig) {
        config = apiConfig;
    }

    private static String scheme() {
        return config != null && !config.sslEnabled ? "http://" : "https://";
    }

    public static String getUrl() {
        return scheme() + ApiDefaultHost.getHost();
    }

    public static String getSecondaryUrl() {
        return scheme() + ApiDefaultHost.getSecondaryHost();
    }
}
