package app.ui;

/**
 * One row of the push settings list: icon, title, subtitle, switch state, the action a tap runs
 * and the view type the adapter chooses its layout by.
 */
public interface ListItem {
    int getIconRes();

    void setChecked(boolean checked);

    String getTitle();

    String getSubtitle();

    boolean isSwitchOn();

    void setSubtitle(String subtitle);

    Runnable getAction();

    int getViewType();
}
