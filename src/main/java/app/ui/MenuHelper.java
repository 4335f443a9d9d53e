package app.ui;

/**
 * Shows or hides the two standard items that the host puts in a fragment's options menu.
 */
public interface MenuHelper {
    void setItemsVisible(boolean first, boolean second);
}
