/*
 * Turns a checkout tap into one add-to-cart request per basket line, sent one after another, and
 * opens CartActivity only after all of them have completed. The view supplies the lines, the
 * connection check and the list that holds the request.
 */
package app.ui;

import android.view.View;

import com.torlanix.data.model.promotion.basket.item.BasicBasketSalePageList;
import com.torlanix.retrofit.TorlaNixApiClient;

import java.util.List;

import rx.Observable;

/**
 * The basket's checkout button: puts every basket line into the cart, then opens the cart.
 * An empty basket does nothing; offline, a message says so.
 */
final class CheckoutClickListener implements View.OnClickListener {
    private final BasketContainerView view;

    CheckoutClickListener(BasketContainerView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // getSalePageItems returns a raw list, so it is cast here to the basket line type.
        @SuppressWarnings("unchecked")
        List<BasicBasketSalePageList> lines = view.getSalePageItems();
        if (lines.isEmpty()) {
            return;
        }
        // The connection is only checked once the basket has lines, so an empty basket never shows
        // the offline message.
        if (!view.connectionMonitor.isConnected()) {
            ToastUtils.show(view.getContext(), view.getContext().getString(R.string.basket_offline));
            return;
        }
        // concatMap subscribes to each add-to-cart call only after the previous one completes, so
        // lines reach the cart in list order. The subscription is kept in the view's request
        // manager.
        view.requestManager.requests.add(Observable.from(lines)
                .concatMap(line -> TorlaNixApiClient.addToCart(1072, line.getSalePageId(), line.getSaleProductSKUId(), line.getQty()))
                .subscribe(new BaseSubscriber() {
                    // The replies are ignored; only the completion of the whole chain matters.
                    @Override
                    public void onNext(Object json) {
                    }

                    @Override
                    public void onCompleted() {
                        // onCompleted only runs if every add succeeded, so an error leaves the
                        // user on the basket. The view's activity is used when set, otherwise its
                        // context.
                        Navigator.to(CartActivity.class).start(view.activity != null ? view.activity : view.getContext());
                    }
                }));
    }
}
