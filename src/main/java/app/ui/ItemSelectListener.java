package app.ui;

import android.view.View;

import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;
import com.torlanix.retrofit.TorlaNixApiClient;

/**
 * The add button of a sale page in the reach-quantity grid: adds one of it (default SKU 0) to the
 * cart. Success or warning reloads the cart (the card follows) and asks whether to go to the
 * cart; an error shows the message.
 */
final class ItemSelectListener implements View.OnClickListener {
    private final ReachQtyPromotionFragment fragment;

    ItemSelectListener(ReachQtyPromotionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SalePageShort salePage = (SalePageShort) v.getTag();
        fragment.addSubscription(TorlaNixApiClient.addToCart(1072, salePage.SalePageId, 0L, 1).subscribe(new AddedSubscriber(fragment)));
    }

    static final class AddedSubscriber extends BaseSubscriber {
        private final ReachQtyPromotionFragment fragment;

        AddedSubscriber(ReachQtyPromotionFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onNext(Object object) {
            if (!fragment.isAdded()) {
                return;
            }
            ShoppingCartV4 result = JsonHolder.gson.fromJson((String) object, ShoppingCartV4.class);
            ApiResultCode code = EnumHelper.fromCode(result.getReturnCode(), ApiResultCode.values());
            if (code == null || code == ApiResultCode.API0002) {
                ReachQtyPromotionFragment.showMessageDialog(fragment, result.getMessage(), null);
                return;
            }
            ReachQtyPromotionFragment.reloadCart(fragment);
            String message = code == ApiResultCode.API0003 ? result.getMessage() : fragment.getString(R.string.shoppingcart_added);
            ReachQtyPromotionFragment.showConfirmDialog(fragment, message, new PositiveButtonListener(fragment), new NegativeButtonListener(fragment));
        }
    }
}
