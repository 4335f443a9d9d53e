package app.ui;

/**
 * After the sign-in that the basket toggle asked for, toggles the basket.
 */
final class BasketLoginCallback {
    private final BasketToggleClickListener listener;

    BasketLoginCallback(BasketToggleClickListener listener) {
        this.listener = listener;
    }

    void onLoggedIn() {
        listener.owner.basketSwitcher.toggle(null);
    }
}
