/*
 * Click handler for the basket toggle: a logged-out user is first asked to log in, with
 * BasketLoginCallback taking over afterwards, while a logged-in user flips the basket switcher
 * directly.
 */
package app.ui;

import android.view.View;

/**
 * Basket toggle click listener
 */
final class BasketToggleClickListener implements View.OnClickListener
{
    final BasketOwnerFragment owner;

    // ctor

    BasketToggleClickListener(BasketOwnerFragment owner)
    {
        this.owner = owner;
    }

    // action response

    @Override
    public final void onClick(View v)
    {
        if (!this.owner.loginSession.isLoggedIn)
        {
            this.owner.loginSession.requireLogin(new BasketLoginCallback(this));
            return;
        }
        this.owner.basketSwitcher.toggle(null);
    }
}
