package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Follows the basket panel's slide: records whether it is moving and, at the end, whether it is
 * open, and tells the view's BasketItemListener.
 */
final class BasketAnimatorListener extends AnimatorListenerAdapter {
    private final BasketContainerView view;
    private final BasketContainerView.BasketAnimationState state;

    BasketAnimatorListener(BasketContainerView view, BasketContainerView.BasketAnimationState state) {
        this.view = view;
        this.state = state;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.basketData.animating = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.basketData.animating = false;
        view.basketData.opened = state == BasketContainerView.BasketAnimationState.OpenBasket;
        if (view.listener != null) {
            if (view.basketData.opened) {
                view.listener.onBasketOpened();
            } else {
                view.listener.onBasketClosed();
            }
        }
    }
}
