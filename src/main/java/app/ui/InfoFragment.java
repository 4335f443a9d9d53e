package app.ui;

/**
 * The info page that the settings screen puts into its container.
 */
public class InfoFragment extends BaseFragment {
}
