/*
 * List row with an icon, a title, a changeable subtitle and an optional tap action. It reports
 * view type 2, its switch is always off, and setChecked is ignored.
 */
package app.ui;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class SubtitleItem implements ListItem {
    private int iconRes;
    private String title;
    private String subtitle;
    private Runnable action;

    public SubtitleItem(@DrawableRes int iconRes, @NonNull String title, @NonNull String subtitle, @Nullable Runnable action) {
        this.iconRes = iconRes;
        this.title = title;
        this.subtitle = subtitle;
        this.action = action;
    }

    public final int getIconRes() {
        return this.iconRes;
    }

    public final void setChecked(boolean checked) {
        ;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final boolean isSwitchOn() {
        return false;
    }

    /**
     * The only mutable field. RefereeSettingSubscriber replaces the referee row's subtitle through
     * this method, then notifies the adapter.
     */
    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final Runnable getAction() {
        return this.action;
    }

    /**
     * Differs from SimpleItem's 3, so the two row kinds can be told apart.
     */
    public final int getViewType() {
        return 2;
    }
}
