package app.ui;

/**
 * App-wide state: whether the app is past its start (the splash turns it off).
 */
public final class AppState {
    private static final AppState INSTANCE = new AppState();
    public boolean enabled;

    private AppState() {
    }

    public static AppState getInstance() {
        return INSTANCE;
    }
}
