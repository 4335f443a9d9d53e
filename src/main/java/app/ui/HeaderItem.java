package app.ui;

/**
 * Section header of the push settings list: a title only, no icon, switch or action.
 */
public final class HeaderItem implements ListItem {
    /** View type of header rows. */
    static final int VIEW_TYPE = 0;
    private String title;

    public HeaderItem(String title) {
        this.title = title;
    }

    public final int getIconRes() {
        return 0;
    }

    public final void setChecked(boolean checked) {
    }

    public final String getTitle() {
        return this.title;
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
