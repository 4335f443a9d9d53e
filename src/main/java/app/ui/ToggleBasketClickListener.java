package app.ui;

import android.view.View;

/**
 * The basket's arrow button: opens the panel when closed, closes it when open.
 */
final class ToggleBasketClickListener implements View.OnClickListener {
    private final BasketContainerView view;

    ToggleBasketClickListener(BasketContainerView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        toggle(v);
    }

    /** Ignored while the panel is moving. */
    void toggle(View v) {
        if (view.basketData.animating) {
            return;
        }
        BasketContainerView.animateBasket(view, view.basketData.opened
                ? BasketContainerView.BasketAnimationState.CloseBasket
                : BasketContainerView.BasketAnimationState.OpenBasket);
    }
}
