/*
 * Stores the third-party auth response on the presenter and notifies its auth listener only when
 * the return code is API0001, data is present and isThirdPartyAuthNumber is true; on error it
 * hides the view's progress.
 */
package app.ui;

import com.torlanix.data.model.login.ThirdPartyAuthInfoRoot;

public final class ThirdPartyAuthSubscriber extends BaseSubscriber {
    private ListPresenter presenter;

    public ThirdPartyAuthSubscriber(ListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onNext(Object o) {
        // The response is stored even when none of the conditions for notifying hold.
        this.presenter.authInfo = (ThirdPartyAuthInfoRoot) o;
        if (this.presenter.authListener != null && ApiResultCode.API0001.toString().equals(this.presenter.authInfo.getReturnCode())
                && this.presenter.authInfo.getData() != null && this.presenter.authInfo.getData().isThirdPartyAuthNumber()) {
            this.presenter.authListener.onAuthInfo(this.presenter.authInfo);
        }
    }

    @Override
    public final void onError(Throwable e) {
        // Hiding progress after the base handling means the indicator does not stay on screen
        // after a failed request.
        super.onError(e);
        this.presenter.view.hideProgress();
    }
}
