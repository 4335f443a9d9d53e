package app.ui;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's activities; fragments treat their host as an AppCompatActivity.
 */
public class BaseActivity extends AppCompatActivity {
}
