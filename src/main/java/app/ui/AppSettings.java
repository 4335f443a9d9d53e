package app.ui;

import java.util.HashMap;
import java.util.Map;

/**
 * The shop's module settings and custom titles, filled from the shop data at start-up.
 */
public final class AppSettings {
    public static Map<String, String> settings = new HashMap<>();
    public static Map<String, String> customTitles = new HashMap<>();

    private AppSettings() {
    }
}
