package app.ui;

import android.view.Menu;

/**
 * The menu helpers of the app's fragments.
 */
public final class MenuHelpers {
    private MenuHelpers() {
    }

    /** Acts on the first two items of the menu as it stands when called, where present. */
    public static class Impl implements MenuHelper {
        private final Menu menu;

        public Impl(Menu menu) {
            this.menu = menu;
        }

        @Override
        public void setItemsVisible(boolean first, boolean second) {
            if (menu.size() > 0) {
                menu.getItem(0).setVisible(first);
            }
            if (menu.size() > 1) {
                menu.getItem(1).setVisible(second);
            }
        }
    }
}
