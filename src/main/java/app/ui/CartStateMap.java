package app.ui;

/**
 * What a resumed cart screen does for CartState.state (index state - 1): 1 reload the cart,
 * 2 parse the shared JSON again. A load still marked LOADING on resume was stopped with its
 * screen, so it is reloaded too.
 */
final class CartStateMap {
    static final int[] STATE_MAP = {1, 1, 2};

    private CartStateMap() {
    }
}
