package app.ui;

/**
 * The currency sign that prefixes amounts in the server's promotion titles.
 */
final class CurrencyConstants {
    static final String SYMBOL = "$";

    private CurrencyConstants() {
    }
}
