package app.ui;

import com.torlanix.data.model.promotion.PromotionDetail;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;
import com.torlanix.retrofit.TorlaNixApiClient;

import rx.Observable;
import rx.functions.Func1;

/**
 * Keeps the fetched cart (in the fragment and the shared CartState), then asks for the first 50
 * sale pages of the promotion's detail.
 */
final class FetchCartFunction implements Func1<String, Observable<PromotionDetail>> {
    private final ReachQtyPromotionFragment fragment;

    FetchCartFunction(ReachQtyPromotionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Observable<PromotionDetail> call(String json) {
        ShoppingCartV4 cart = JsonHolder.gson.fromJson(json, ShoppingCartV4.class);
        fragment.cart = cart;
        CartState state = CartState.getInstance();
        state.json = json;
        state.state = ApiResultCode.API0001.toString().equals(cart.getReturnCode()) ? CartStateValues.LOADED : CartStateValues.IDLE;
        return TorlaNixApiClient.getPromotionDetail(fragment.promotionId, 0, 50);
    }
}
