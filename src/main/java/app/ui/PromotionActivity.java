package app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

/**
 * The promotion page: hosts BasketOwnerFragment in parent_container with the intent's extras
 * ("promoteactivity.promotionid", "promoteactivity.isshoppingcart": show the back arrow).
 */
public class PromotionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.parent_container);
        setContentView(container);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(getIntent().getBooleanExtra(BasketOwnerFragment.ARG_SHOW_BACK, false));
        }
        if (savedInstanceState == null) {
            Fragment fragment = new BasketOwnerFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.parent_container, fragment).commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
