package app.ui;

import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * The cart screen: hosts ShoppingCartPageFragment in parent_container.
 */
public class CartActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.parent_container);
        setContentView(container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.parent_container, new ShoppingCartPageFragment()).commit();
        }
    }
}
