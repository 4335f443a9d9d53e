package app.ui;

import com.torlanix.data.model.login.LoginReturnCode;

/**
 * Ends the progress of a reset-password request and routes its reply code through the presenter.
 */
final class ResetPasswordSubscriber extends BaseSubscriber {
    private final AccountPresenter presenter;

    ResetPasswordSubscriber(AccountPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(Object result) {
        presenter.messageView.hideProgress();
        AccountPresenter.handleResetResult(presenter, (LoginReturnCode) result);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        presenter.messageView.hideProgress();
    }
}
