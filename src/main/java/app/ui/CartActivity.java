/*
 * Puts ShoppingCartPageFragment in the window's container.
 */
package app.ui;

import android.os.Bundle;

/**
 * The cart screen: hosts ShoppingCartPageFragment in parent_container.
 */
public class CartActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment itself, so passing null
        // avoids a second copy.
        showInContainer(savedInstanceState == null ? new ShoppingCartPageFragment() : null);
    }
}
