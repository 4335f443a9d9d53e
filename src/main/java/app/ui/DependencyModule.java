package app.ui;

/**
 * What the HTTP client factory takes from the application.
 */
public class DependencyModule {
    final MainApplication application;

    public DependencyModule(MainApplication application) {
        this.application = application;
    }
}
