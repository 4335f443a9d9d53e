package app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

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
        String name = getIntent().getStringExtra(EXTRA_FRAGMENT);
        showInContainer(savedInstanceState == null && name != null
                ? Fragment.instantiate(this, name, getIntent().getExtras()) : null);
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
