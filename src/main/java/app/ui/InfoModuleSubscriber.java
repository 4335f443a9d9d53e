package app.ui;

import com.torlanix.data.model.infomodule.InfoModuleRecommandation;

/**
 * Receives the shop's info modules for the list (first load or pull to refresh) and stops the
 * refresh spinner either way.
 */
final class InfoModuleSubscriber extends BaseSubscriber {
    private InfoModuleFragment fragment;
    /** True for a pull to refresh, false for the first load. */
    private boolean isRefresh;

    InfoModuleSubscriber(InfoModuleFragment fragment, boolean isRefresh) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    @Override
    public final void onNext(Object result) {
        InfoModuleFragment.showInfoModules(this.fragment, (InfoModuleRecommandation) result);
        InfoModuleFragment.stopRefreshing(this.fragment);
    }

    @Override
    public final void onError(Throwable e) {
        super.onError(e);
        InfoModuleFragment.endRefreshing(this.fragment);
    }
}
