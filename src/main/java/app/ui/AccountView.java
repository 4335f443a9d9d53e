package app.ui;

/**
 * The account form as the presenter sees it: its messages and its progress indicator.
 */
public interface AccountView {

    void showError(String message);

    void showAlert(String message);

    void showNotice(String message);

    void showFailure(String message);

    void showProgress();

    void hideProgress();
}
