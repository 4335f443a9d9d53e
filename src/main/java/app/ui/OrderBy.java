package app.ui;

/**
 * The order of a product list.
 */
public enum OrderBy {
    Default
}
