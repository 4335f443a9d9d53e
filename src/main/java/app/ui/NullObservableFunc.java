/*
 * Rx function that ignores its input and returns an Observable emitting a single null item.
 */
package app.ui;

import rx.Observable;
import rx.functions.Func1;

final class NullObservableFunc implements Func1 {
    private HomeLayoutPresenter presenter;

    NullObservableFunc(HomeLayoutPresenter presenter) {
        this.presenter = presenter;
    }

    public final Object call(Object result) {
        return Observable.just(null);
    }
}
