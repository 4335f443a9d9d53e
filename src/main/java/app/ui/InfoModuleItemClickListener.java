package app.ui;

import android.support.v4.app.FragmentActivity;

import com.torlanix.data.model.infomodule.InfoModuleData;

/**
 * Opens the tapped info module's detail page.
 */
final class InfoModuleItemClickListener {
    private InfoModuleFragment fragment;

    InfoModuleItemClickListener(InfoModuleFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Does nothing while detached or for a module without a type.
     */
    void onItemClick(InfoModuleItem item) {
        FragmentActivity activity = this.fragment.getActivity();
        InfoModuleData data = item.getData();
        if (activity == null || data.getType() == null) {
            return;
        }
        ActivityLauncher.buildInfoModuleDetail(data.getType(), data.getId(), data.getTitle()).start(activity);
    }
}
