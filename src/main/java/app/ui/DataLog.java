package app.ui;

/**
 * Logging settings of the data layer.
 */
public final class DataLog {

    private DataLog() {
    }

    /** A logger at one android.util.Log level (3 = DEBUG). */
    public static class Logger {
        public final int level;

        public Logger(int level) {
            this.level = level;
        }
    }
}
