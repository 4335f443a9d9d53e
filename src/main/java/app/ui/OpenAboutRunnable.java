package app.ui;

/**
 * Action of the about row: shows the info page.
 */
final class OpenAboutRunnable implements Runnable {
    private PushSettingsFragment fragment;

    OpenAboutRunnable(PushSettingsFragment fragment) {
        this.fragment = fragment;
    }

    public final void run() {
        PushSettingsFragment.showInfoPage(this.fragment);
    }
}
