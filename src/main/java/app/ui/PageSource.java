package app.ui;

/**
 * Where a sale page was opened from.
 */
public enum PageSource {
    Shop
}
