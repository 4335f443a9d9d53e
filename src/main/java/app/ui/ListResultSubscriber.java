/*
 * Stores the list emitted by the presenter's request on the presenter and passes it to the
 * presenter's result listener; on error it hides the progress indicator of the presenter's view.
 */
package app.ui;

import com.torlanix.data.model.layout.LayoutTemplateData;

import java.util.ArrayList;

public final class ListResultSubscriber extends BaseSubscriber {
    private ListPresenter presenter;

    public ListResultSubscriber(ListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onNext(Object o) {
        // The cast is unchecked, so an emission that is not a list fails here; the results are
        // stored even when no listener is set, so the presenter keeps the latest list.
        this.presenter.results = (ArrayList<LayoutTemplateData>) o;
        if (this.presenter.resultListener != null) {
            this.presenter.resultListener.onResult(this.presenter.results);
        }
    }

    @Override
    public final void onError(Throwable e) {
        super.onError(e);
        this.presenter.view.hideProgress();
    }
}
