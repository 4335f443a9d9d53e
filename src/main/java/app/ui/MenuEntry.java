package app.ui;

/**
 * An entry of a menu: label, icon and position.
 */
public interface MenuEntry {
    String getLabel();

    int getIconRes();

    int getPriority();
}
