/*
 * Shows one reach-quantity promotion as a two-column grid: promotion entries tied to the cart,
 * then a header and the promotion's target sale pages, fetched in pages of 50 as the user scrolls.
 * On resume with an empty adapter, it fetches the cart and chains a follow-up step through
 * flatMap. Later resumes consult the shared CartState to either reload the cart or rebind from its
 * cached JSON. Requests go into one CompositeSubscription that is cleared on stop. pendingFetch
 * records that this fragment started a reload, so back and retry can reset CartState to IDLE.
 */
package app.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.torlanix.data.model.promotion.PromotionDetail;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.data.model.shoppingcart.v4.ReachQtyPromotionList;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;
import com.torlanix.retrofit.TorlaNixApiClient;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class ReachQtyPromotionFragment extends ShoppingCartBaseFragment implements EndlessScrollListener.Callback, BackPressListener, PagedListCallback {

    private static int decodeFlag = 1;
    private static final byte[] ENCODED_VALUES = {56, 102, 123, 0, -3, 4, 5, -6, 3};

    /**
     * Read from the fragment arguments in onCreateView; 0 when the argument is missing.
     */
    int                   promotionId;
    /**
     * Mixed list of grid entries (ReachQtyPromotionItem, SalePageHeaderItem, SalePageItem);
     * loadMore counts its SalePageItems to get the next offset.
     */
    ArrayList             items;
    ReachQtyGridAdapter   promotionAdapter;
    ProgressBar           progressBar;
    /**
     * Cart shown by the promotion entries; replaced on each rebind from CartState.json.
     */
    ShoppingCartV4 cart;
    private RecyclerView             recyclerView;
    /**
     * Set only when onResume starts a reload and not reset afterwards, so it stays true for the
     * fragment's life.
     */
    private boolean                  pendingFetch;
    /**
     * Kept apart from the base class's subscriptions; both sets are cleared on stop.
     */
    private CompositeSubscription    pageSubscriptions;

    public ReachQtyPromotionFragment() {
        items = new ArrayList();
        pageSubscriptions = new CompositeSubscription();
    }

    /**
     * Returns the live list, not a copy, so callers see later additions.
     */
    static List getItems(ReachQtyPromotionFragment fragment) {
        return fragment.items;
    }

    /**
     * OK and cancel labels are fixed, and no title is passed.
     */
    static void showConfirmDialog(ReachQtyPromotionFragment fragment, String message, PositiveButtonListener positiveListener, NegativeButtonListener negativeListener) {
        DialogHelper.showDialog(fragment.getActivity(), null, message, fragment.getString(R.string.dialog_ok), positiveListener, fragment.getString(R.string.dialog_cancel), negativeListener, null);
    }

    /**
     * Appends a header, then one SalePageItem per target page in the given order; a null or empty
     * list adds nothing, not even the header. The adapter is not notified here.
     */
    static void addPromotionItems(ReachQtyPromotionFragment fragment, PromotionDetail detail) {
        if (detail.TargetSalePageList != null && detail.TargetSalePageList.size() > 0) {
            fragment.items.add(new SalePageHeaderItem());
            for (SalePageShort salePage : detail.TargetSalePageList) {
                fragment.items.add(new SalePageItem(salePage));
            }
        }
    }

    /**
     * Single OK button, no cancel.
     */
    static void showMessageDialog(ReachQtyPromotionFragment fragment, String message, DialogInterface.OnClickListener listener) {
        DialogHelper.showDialog(fragment.getActivity(), null, message, fragment.getString(R.string.dialog_ok), listener, null, null, null);
    }

    /**
     * Shows the progress bar and reloads through the base class; progressBar must already be set,
     * so call only after onCreateView.
     */
    static void reloadCart(ReachQtyPromotionFragment fragment) {
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.loadCart(new CartLoadCallback(fragment));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getArguments() must be non-null, so the fragment has to be created with arguments.
        promotionId = getArguments().getInt("com.torlanix.shoppingcart.reachqty.promotion.id", 0);
        GridSpaceDecoration decoration;
        GridLayoutManager layoutManager;
        // Inflated with a null parent, so the layout params of the XML root are not applied.
        View view = inflater.inflate(R.layout.fragment_shoppingcart_reachqty, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        progressBar = (ProgressBar) view.findViewById(R.id.reach_qty_progressbar);

        // Two columns; GridSpanSizeLookup sets each entry's span.
        layoutManager = new GridLayoutManager(this.getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridSpanSizeLookup(this));
        decoration = new GridSpaceDecoration();
        // Spacings are given in dp and rounded to whole pixels; for example, at density 2.0, 6, 4
        // and 9 dp become 12, 8 and 18 px.
        decoration.innerSpacing = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, MainApplication.getAppResources().getDisplayMetrics()));
        decoration.rowSpacing = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, MainApplication.getAppResources().getDisplayMetrics()));
        decoration.edgeSpacing = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, MainApplication.getAppResources().getDisplayMetrics()));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(decoration);
        promotionAdapter = new ReachQtyGridAdapter();
        promotionAdapter.itemClickListener = new SalePageCellClickListener(this);
        promotionAdapter.itemSelectListener = new ItemSelectListener(this);
        recyclerView.setAdapter(promotionAdapter);
        // Scrolling is reported to this fragment as the endless-scroll callback.
        recyclerView.addOnScrollListener(new ScrollListenerAdapter(new EndlessScrollListener(this, null)));
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Hides both items that the menu helper controls on this page.
        this.menuHelper.setItemsVisible(false, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String title = this.getString(R.string.shoppingcart_reachqty);
        // Sets the title only while the fragment is attached.
        if (isAdded()) {
            TitleHelper.setTitle(title, titleBar);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty adapter means the first show, so everything is fetched afresh instead of
        // consulting CartState.
        if (promotionAdapter.getItemCount() == 0) {
            progressBar.setVisibility(View.VISIBLE);
            // Rebuilds a request parameter from the encoded table.
            byte seed = ENCODED_VALUES[3];
            int index = seed * 4 + 4;
            int length = 6 - seed * 2;
            int value = seed * 3 + 50;
            byte[] decoded = new byte[length];
            int last = length - 1;
            int position = 0;
            while (true) {
                decoded[position] = (byte) value;
                if (position++ == last) {
                    break;
                }
                byte delta = ENCODED_VALUES[index];
                if ((decodeFlag + 41) % 2 == 0) {
                    index++;
                    value = delta + value - 1;
                } else {
                    index++;
                    value = delta + value - 1;
                }
            }

            // The cart fetch is flatMapped through FetchCartFunction, and its result goes to
            // FetchCartSubscriber. The first argument is the same one loadCart passes.
            this.pageSubscriptions.add(TorlaNixApiClient.getShoppingCart(1072, new String(decoded, 0).intern()).flatMap(new FetchCartFunction(this)).subscribe(new FetchCartSubscriber(this)));
            // Returns so the CartState check below is skipped on this path.
            return;
        }
        // STATE_MAP is indexed by the state minus one, so the state must be at least 1; states
        // mapped to neither case do nothing.
        switch(CartStateMap.STATE_MAP[CartState.getInstance().state - 1]) {
            case 1: {
                // Lets onBackPressed and onRetry reset the shared state to IDLE.
                pendingFetch = true;
                CartState.getInstance().state = CartStateValues.LOADING;
                progressBar.setVisibility(View.VISIBLE);
                loadCart(new CartLoadCallback(this));
                return;
            }
            case 2: {
                // Rebinds from the cart JSON cached by ShoppingCartSubscriber, with no new
                // request.
                cart = JsonHolder.gson.fromJson(CartState.getInstance().json, ShoppingCartV4.class);
                bindCartToItems();
                return;
            }
            default:
                break;
        }
    }

    /**
     * Points every ReachQtyPromotionItem at the current cart and at the cart's promotion entry
     * whose id equals the item's promotionId. If none matches, the item keeps its previous
     * promotionList. The adapter is notified inside the loop, once per list entry, so an empty
     * list sends no notification.
     */
    final void bindCartToItems() {
        for (Object listItem : items) {
            if (listItem instanceof ReachQtyPromotionItem) {
                ReachQtyPromotionItem item = (ReachQtyPromotionItem) listItem;
                item.cart = this.cart;
                for (ReachQtyPromotionList promo : item.cart.getShoppingCartData().getReachQtyPromotionList()) {
                    // Compares as long values, so separate boxed Long objects with the same id
                    // still match.
                    if (promo.getPromotionId().longValue() == item.promotionId) {
                        item.promotionList = promo;
                        break;
                    }
                }
            }
            this.promotionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // clear unsubscribes pending requests but leaves the composite usable for later adds.
        this.pageSubscriptions.clear();
    }

    @Override
    public final void loadMore() {
        // The offset is the number of sale pages already shown (the card and the header aside).
        // Pages hold 50 entries.
        int shown = 0;
        // For example, the promotion entry, the header and 50 sale pages give shown = 50, so the
        // next request starts at 50.
        for (Object item : this.items) {
            shown += item instanceof SalePageItem ? 1 : 0;
        }
        this.pageSubscriptions.add(TorlaNixApiClient.getPromotionDetail(this.promotionId, shown, 50).subscribe(new LoadMoreSubscriber(this)));
    }

    @Override
    public final boolean onBackPressed() {
        if (this.pendingFetch) {
            CartState.getInstance().state = CartStateValues.IDLE;
        }
        // Returns false in every case, so the back press is left to the caller.
        return false;
    }

    @Override
    public final void onRetry() {
        // Only resets the state; it issues no new request here.
        if (this.pendingFetch) {
            CartState.getInstance().state = CartStateValues.IDLE;
        }
    }
}
