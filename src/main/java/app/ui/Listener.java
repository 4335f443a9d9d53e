package app.ui;

/**
 * The cart page's page and installment selector.
 */
interface Listener {
    void onPageChanged(int page);

    void onInstallmentSelected(InstallmentSelection selection);
}
