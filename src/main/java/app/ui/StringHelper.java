package app.ui;

/**
 * String utilities.
 */
public final class StringHelper {

    private StringHelper() {
    }

    /**
     * Cuts text to maxLength characters and appends suffix when it is longer; otherwise returns
     * it unchanged.
     */
    public static String ellipsize(String text, int maxLength, String suffix) {
        if (text != null && text.length() > maxLength) {
            return text.substring(0, maxLength) + suffix;
        }
        return text;
    }
}
