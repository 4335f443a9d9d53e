package app.ui;

/**
 * How a product list lays out its items.
 */
public enum ListMode {
    List,
    Grid
}
