package app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

/**
 * Hosts any fragment: builds the one named in its intent, with the intent's extras as its
 * arguments, into parent_container. Back presses go to a BackPressListener fragment first.
 */
public class ContentRedirectActivity extends BaseActivity {
    public static final String ACTION_CONTENT_REDIRECT = "com.torlanix.CONTENT_REDIRECT";
    public static final String EXTRA_FRAGMENT = "com.torlanix.extra.fragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.parent_container);
        setContentView(container);
        String name = getIntent().getStringExtra(EXTRA_FRAGMENT);
        if (savedInstanceState == null && name != null) {
            Fragment fragment = Fragment.instantiate(this, name, getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.parent_container, fragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.parent_container);
        if (fragment instanceof BackPressListener && ((BackPressListener) fragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
