/*
 * Title-only list row with an icon and an optional tap action. It reports view type 3, a null
 * subtitle and an off switch, and it ignores both setChecked and setSubtitle.
 */
package app.ui;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class SimpleItem implements ListItem {
    private int iconRes;
    private String title;
    private Runnable action;

    public SimpleItem(@DrawableRes int iconRes, @NonNull String title, @Nullable Runnable action) {
        this.iconRes = iconRes;
        this.title = title;
        this.action = action;
    }

    public final int getIconRes() {
        return this.iconRes;
    }

    /**
     * No-op, because this row has no switch state.
     */
    public final void setChecked(boolean checked) {
        ;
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

    /**
     * Ignored, so getSubtitle keeps returning null for this row.
     */
    public final void setSubtitle(String subtitle) {
        ;
    }

    public final Runnable getAction() {
        return this.action;
    }

    /**
     * Differs from SubtitleItem's 2, so the two row kinds can be told apart.
     */
    public final int getViewType() {
        return 3;
    }
}
