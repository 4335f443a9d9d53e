package app.ui;

/**
 * The cart shared between the cart screens: its last raw JSON and how fresh it is (CartStateValues).
 */
final class CartState {
    private static final CartState INSTANCE = new CartState();

    String json;
    int state = CartStateValues.IDLE;

    private CartState() {
    }

    static CartState getInstance() {
        return INSTANCE;
    }
}
