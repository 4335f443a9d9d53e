package app.ui;

import android.support.v4.app.Fragment;

/**
 * Makes the fragment that shows one info module item.
 */
public final class InfoModuleDetailFactory {

    private InfoModuleDetailFactory() {
    }

    public static Fragment create(String infomoduleType, int infomoduleDetailId, String title) {
        return new DetailFragment();
    }

    /**
     * The info module detail page; its arguments come from the starter.
     */
    public static class DetailFragment extends BaseFragment {
    }
}
