package app.ui;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

/**
 * Base of the app's activities; fragments treat their host as an AppCompatActivity.
 */
public class BaseActivity extends AppCompatActivity {

    /** Fills the window with parent_container and adds the fragment to it, when there is one to add. */
    void showInContainer(Fragment fragment) {
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.parent_container);
        setContentView(container);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().add(R.id.parent_container, fragment).commit();
        }
    }
}
