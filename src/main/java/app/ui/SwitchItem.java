package app.ui;

/**
 * List row with an icon, title, subtitle and a switch; a tap flips the switch and runs the action.
 */
public final class SwitchItem implements ListItem {
    private int iconRes;
    private String title;
    private String subtitle;
    private boolean checked;
    private Runnable action;

    public SwitchItem(int iconRes, String title, String subtitle, boolean checked, Runnable action) {
        this.iconRes = iconRes;
        this.title = title;
        this.subtitle = subtitle;
        this.checked = checked;
        this.action = action;
    }

    public final int getIconRes() {
        return this.iconRes;
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final boolean isSwitchOn() {
        return this.checked;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final Runnable getAction() {
        return this.action;
    }

    /**
     * View type 1: the only rows that show a switch.
     */
    public final int getViewType() {
        return 1;
    }
}
