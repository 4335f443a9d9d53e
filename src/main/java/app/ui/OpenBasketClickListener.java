package app.ui;

import android.view.View;

/**
 * The basket's bar: opens the panel when it is closed.
 */
final class OpenBasketClickListener implements View.OnClickListener {
    private final BasketContainerView view;

    OpenBasketClickListener(BasketContainerView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (!view.basketData.opened && !view.basketData.animating) {
            BasketContainerView.animateBasket(view, BasketContainerView.BasketAnimationState.OpenBasket);
        }
    }
}
