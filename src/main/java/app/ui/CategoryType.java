package app.ui;

/**
 * The kind of category a product list shows.
 */
public enum CategoryType {
    Shop
}
