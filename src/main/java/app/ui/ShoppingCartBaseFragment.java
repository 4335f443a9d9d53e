/*
 * Base fragment for cart pages. It loads the shopping cart and hands the result to a listener
 * through ShoppingCartSubscriber, which also stores the parsed cart in shoppingCart. Requests are
 * kept in a CompositeSubscription that is cleared on stop, so a result arriving after that is not
 * delivered. The request parameter is rebuilt from a static byte table on every call.
 */
package app.ui;

import android.view.Menu;

import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;
import com.torlanix.retrofit.TorlaNixApiClient;

import rx.subscriptions.CompositeSubscription;

public class ShoppingCartBaseFragment extends BaseFragment {
    private static int decodeCounter = 0;
    private static int decodeSeed = 1;
    private static final byte[] ENCODED_VALUES = {123, -16, 88, -125, 3, -4, -5, 6, -3};
    private CompositeSubscription subscriptions;
    /**
     * Last cart parsed by ShoppingCartSubscriber; null until the first load returns.
     */
    ShoppingCartV4 shoppingCart;

    public ShoppingCartBaseFragment() {
        subscriptions = new CompositeSubscription();
    }

    public final void loadCart(CartResultListener callback) {
        // Each call adds a new subscription; earlier ones stay active until onStop.
        subscriptions.add(TorlaNixApiClient.getShoppingCart(1072, decode((byte) 0, 0, (byte) 0).intern()).subscribe(new ShoppingCartSubscriber(this, callback)));
    }

    @Override
    public void onStop() {
        super.onStop();
        this.subscriptions.clear();
    }

    @Override
    public final MenuHelper createMenuHelper(Menu menu) {
        return new MenuHelpers.Impl(menu);
    }

    // Rebuilds a request parameter from the encoded table.
    private static String decode(byte seed, int offset, byte start) {
        byte[] table = ENCODED_VALUES;
        int index = 4;
        int value = 50;
        int position = 0;
        byte[] decoded = new byte[6];
        while (true) {
            decoded[position] = (byte) value;
            if (position == 5) {
                break;
            }
            position++;
            byte delta = table[index];
            decodeCounter = (decodeSeed + 85) % 128;
            index++;
            value = value - delta - 1;
            decodeCounter = (decodeSeed + 43) % 128;
        }
        return new String(decoded, 0);
    }
}
