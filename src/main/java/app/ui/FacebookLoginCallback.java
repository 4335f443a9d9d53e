/*
 * Facebook login callback that takes no action on success or on cancel; on error it only reads the
 * exception's message, so no outcome reaches the owner.
 */
package app.ui;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

/**
 * Facebook login callback handler
 */
final class FacebookLoginCallback implements FacebookCallback
{
    @SuppressWarnings("unused")
    private FacebookOwner owner;

    // ctor

    FacebookLoginCallback(FacebookOwner owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(Object result)
    {
    }

    @Override
    public final void onCancel()
    {
    }

    @Override
    public final void onError(FacebookException error)
    {
        if (error != null)
        {
            error.getMessage();
        }
    }
}
