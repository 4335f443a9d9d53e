/*
 * Hosts the promotion fragment, building it only on a first start, and lets the up arrow close the
 * screen.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * The promotion page: hosts BasketOwnerFragment in parent_container with the intent's extras
 * ("promoteactivity.promotionid", "promoteactivity.isshoppingcart": show the back arrow).
 */
public class PromotionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            // A missing extra counts as false, so the back arrow shows only when the launcher asks
            // for it.
            getSupportActionBar().setDisplayHomeAsUpEnabled(getIntent().getBooleanExtra(BasketOwnerFragment.ARG_SHOW_BACK, false));
        }
        Fragment fragment = null;
        // On a restore the saved fragment comes back by itself, so no second copy is built and
        // fragment stays null.
        if (savedInstanceState == null) {
            fragment = new BasketOwnerFragment();
            fragment.setArguments(getIntent().getExtras());
        }
        showInContainer(fragment);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up only finishes this screen; returning true marks the event handled.
        finish();
        return true;
    }
}
