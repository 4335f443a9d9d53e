package app.ui;

import com.torlanix.data.model.theme.ShopTheme;

/**
 * Holds the shop theme read from R.raw.theme_id at start-up.
 */
public class ThemeStore {
    public ShopTheme theme;
}
