package app.ui;

/**
 * A thin line between two sections of the push settings list.
 */
public final class DividerItem implements ListItem {
    /** View type of divider rows. */
    static final int VIEW_TYPE = 4;

    public DividerItem() {
    }

    public final int getIconRes() {
        return 0;
    }

    public final void setChecked(boolean checked) {
    }

    public final String getTitle() {
        return null;
    }

    public final String getSubtitle() {
        return null;
    }

    public final boolean isSwitchOn() {
        return false;
    }

    public final void setSubtitle(String subtitle) {
    }

    public final Runnable getAction() {
        return null;
    }

    public final int getViewType() {
        return VIEW_TYPE;
    }
}
