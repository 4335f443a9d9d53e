package app.ui;

/**
 * Builds the label of an analytics event.
 */
final class AnalyticsParamBuilder {
    private AnalyticsParamBuilder() {
    }

    static String build(String source) {
        return "source=" + source;
    }
}
