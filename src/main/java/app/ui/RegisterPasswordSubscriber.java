package app.ui;

import com.torlanix.data.model.login.LoginReturnCode;

/**
 * Ends the progress of a set-password request and routes its reply code through the presenter.
 */
final class RegisterPasswordSubscriber extends BaseSubscriber {
    private final AccountPresenter presenter;

    RegisterPasswordSubscriber(AccountPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(Object result) {
        presenter.messageView.hideProgress();
        AccountPresenter.handleRegisterResult(presenter, (LoginReturnCode) result);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        presenter.messageView.hideProgress();
    }
}
