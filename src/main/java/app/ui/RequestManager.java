package app.ui;

import com.torlanix.retrofit.TorlaNixApiClient;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * The basket's server requests. A new calculation replaces one still pending, so only the
 * newest basket's answer is shown.
 */
final class RequestManager {
    final CompositeSubscription requests = new CompositeSubscription();
    private Subscription calculation;

    void submit(BasketSubmitCallback callback, String json) {
        if (calculation != null) {
            requests.remove(calculation);
        }
        calculation = TorlaNixApiClient.calculateBasket(json).subscribe(callback);
        requests.add(calculation);
    }
}
