package app.ui;

/**
 * Action of the support row: opens the content page.
 */
final class OpenSupportRunnable implements Runnable {
    private PushSettingsFragment fragment;

    OpenSupportRunnable(PushSettingsFragment fragment) {
        this.fragment = fragment;
    }

    public final void run() {
        PushSettingsFragment.openContentPage(this.fragment);
    }
}
