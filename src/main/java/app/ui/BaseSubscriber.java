package app.ui;

import android.util.Log;

import rx.Subscriber;

/**
 * Subscriber of the API calls: subclasses handle each item; a failure is logged.
 */
public abstract class BaseSubscriber extends Subscriber<Object> {

    @Override
    public abstract void onNext(Object o);

    @Override
    public void onError(Throwable e) {
        Log.w("BaseSubscriber", "API call failed", e);
    }

    @Override
    public void onCompleted() {
    }
}
