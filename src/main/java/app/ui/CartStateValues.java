package app.ui;

/**
 * Values of CartState.state (1-based: CartStateMap indexes by state - 1).
 */
final class CartStateValues {
    /** Nothing fresh is known: the next screen reloads the cart. */
    static final int IDLE = 1;
    /** A screen started a load that has not answered yet. */
    static final int LOADING = 2;
    /** CartState.json holds the current cart. */
    static final int LOADED = 3;

    private CartStateValues() {
    }
}
