package app.ui;

import android.support.v4.app.Fragment;

/**
 * Names the fragment that lists info modules.
 */
public final class InfoModuleListFactory {

    private InfoModuleListFactory() {
    }

    public static Class<? extends Fragment> getFragmentClass() {
        return InfoModuleFragment.class;
    }
}
