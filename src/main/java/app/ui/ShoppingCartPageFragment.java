/*
 * Runs the cart page. Each resume calls refresh, which shows the progress bar and loads the cart
 * through a CartResultHandler. onCartLoaded then turns the stored cart into one promotion row per
 * reach-quantity promotion. The page tabs and the installment button share one
 * InstallmentSelectListener. Row taps come back from ViewHolderFactory to onRowClicked. The views
 * set in onCreateView are needed by refresh, onCartLoaded and updateViews, so those must run only
 * after it.
 */
package app.ui;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torlanix.data.model.installment.InstallmentShopInstallmentList;
import com.torlanix.data.model.shoppingcart.v4.CalculatedCondition;
import com.torlanix.data.model.shoppingcart.v4.ReachQtyPromotionList;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;

import java.util.List;

/**
 * The cart page: loads the cart (CartResultHandler decides by its return code), lists a topic row
 * per reach-quantity promotion (a tap opens ReachQtyPromotionFragment), has two pages and an
 * installment choice among the shop's installments (InstallmentSelectListener), and opens the
 * e-coupon picker.
 */
public class ShoppingCartPageFragment extends ShoppingCartBaseFragment {
    /**
     * The promotion id is stored under this key as an int, so ReachQtyPromotionFragment has to
     * read it with getInt.
     */
    static final String ARG_PROMOTION_ID = "com.torlanix.shoppingcart.reachqty.promotion.id";

    /**
     * Made visible at the start of each refresh.
     */
    ProgressBar progressBar;
    /**
     * Read by chooseInstallment and onCartLoaded. onCartLoaded dereferences it without a check, so
     * it must be stored before that method runs.
     */
    ShoppingCartV4 cart;
    /** Page changes made by the user. */
    int changeCount;
    /**
     * The index into pageTabs. It starts at 0, so the first tab is marked on first display.
     */
    int selectedPage;
    private CartRowAdapter adapter;
    private TextView emptyText;
    /**
     * The index in this array is the page number passed to the listener.
     */
    private TextView[] pageTabs;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shoppingcart_page, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.shoppingcart_progressbar);
        emptyText = (TextView) view.findViewById(R.id.shoppingcart_empty_text);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.shoppingcart_recycler);
        // A RecyclerView lays out no rows until it has a layout manager.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The factory sends row taps back to onRowClicked on this page.
        adapter = new CartRowAdapter(new ViewHolderFactory(this, "ShoppingCart"));
        recyclerView.setAdapter(adapter);

        // One listener instance takes both page changes and installment choices.
        final Listener installmentListener = new InstallmentSelectListener(this);
        pageTabs = new TextView[] {
                (TextView) view.findViewById(R.id.shoppingcart_page_tab_0),
                (TextView) view.findViewById(R.id.shoppingcart_page_tab_1)};
        for (int i = 0; i < pageTabs.length; i++) {
            // The lambda cannot capture the changing loop variable, so each tab gets its own final
            // copy of its index.
            final int page = i;
            pageTabs[i].setOnClickListener(v -> installmentListener.onPageChanged(page));
        }
        view.findViewById(R.id.shoppingcart_installment_button).setOnClickListener(v -> chooseInstallment(installmentListener));
        view.findViewById(R.id.shoppingcart_coupon_button).setOnClickListener(
                v -> Navigator.to(ECouponPickerFragment.class).start(getActivity()));
        // Paints the tabs once before the view is shown; selectedPage 0 makes tab 0 red and tab 1
        // black.
        updateViews(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the page comes back to the front, so the rows reflect the cart after
        // returning from other screens.
        refresh();
    }

    /** Offers the shop's installments that came with the cart; the one chosen goes to the listener. */
    void chooseInstallment(final Listener listener) {
        // The list is null when there is no cart or no cart data, and then no dialog opens. An
        // empty list still opens a dialog that shows only its title.
        final List<InstallmentShopInstallmentList> installments = cart == null || cart.getShoppingCartData() == null
                ? null : cart.getShoppingCartData().ShopInstallmentList;
        if (installments == null) {
            return;
        }
        String[] names = new String[installments.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = installments.get(i).getDisplayName();
        }
        // The names are built in the same order as installments, so which is also the index of the
        // chosen installment.
        new AlertDialog.Builder(getContext()).setTitle(R.string.shoppingcart_installment).setItems(names,
                (dialog, which) -> listener.onInstallmentSelected(new InstallmentSelection(installments.get(which)))).show();
    }

    /** Loads the cart again; CartResultHandler takes the answer. */
    void refresh() {
        progressBar.setVisibility(View.VISIBLE);
        loadCart(new CartResultHandler(this));
    }

    /**
     * Shows the stored cart: one topic row per reach-quantity promotion (highlighted once one of
     * its conditions is met); shares it as LOADED.
     */
    static void onCartLoaded(ShoppingCartPageFragment fragment) {
        // Marks the shared cart state as loaded before the rows are rebuilt.
        CartState.getInstance().state = CartStateValues.LOADED;
        // Clears the old rows so that a reload does not add them a second time.
        fragment.adapter.items.clear();
        if (fragment.cart.getShoppingCartData() != null && fragment.cart.getShoppingCartData().getReachQtyPromotionList() != null) {
            for (ReachQtyPromotionList promotion : fragment.cart.getShoppingCartData().getReachQtyPromotionList()) {
                boolean matched = false;
                // A promotion is highlighted if any one condition has a non-zero id and is
                // matched. For conditions (id 0, matched) and (id 5, not matched) the result is
                // false. Adding (id 7, matched) makes it true.
                for (CalculatedCondition condition : promotion.getCalculatedConditions()) {
                    matched |= condition.getId().longValue() != 0 && condition.getIsMatched();
                }
                PromotionItemData.Info info = new PromotionItemData.Info(promotion.getPromotionId(), promotion.getTitle(), matched ? "HighLight" : "Normal");
                // Every row is an ECouponItemData wrapping a PromotionItemData, which is the shape
                // onRowClicked casts back to.
                fragment.adapter.items.add(new ECouponItemData(new PromotionItemData(info)));
            }
        }
        fragment.adapter.notifyDataSetChanged();
        // The empty text also shows when the cart data or its promotion list is null, since no
        // rows were added.
        fragment.emptyText.setVisibility(fragment.adapter.items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    static void showMessageDialog(ShoppingCartPageFragment fragment, String message, DialogInterface.OnClickListener listener) {
        // Shows a single OK button with no title and no second button.
        DialogHelper.showDialog(fragment.getActivity(), null, message, fragment.getString(R.string.dialog_ok), listener, null, null, null);
    }

    /** Positive: continue; negative: the other choice. */
    static void showConfirmDialog(ShoppingCartPageFragment fragment, String message, DialogInterface.OnClickListener positive,
                                  DialogInterface.OnClickListener negative) {
        DialogHelper.showDialog(fragment.getActivity(), null, message, fragment.getString(R.string.dialog_ok), positive,
                fragment.getString(R.string.dialog_cancel), negative, null);
    }

    static void selectPage(ShoppingCartPageFragment fragment, int page) {
        // Stores the page only. The tabs keep their old colours until updateViews runs.
        fragment.selectedPage = page;
    }

    /** Marks the selected page's tab. */
    static void updateViews(ShoppingCartPageFragment fragment) {
        for (int i = 0; i < fragment.pageTabs.length; i++) {
            fragment.pageTabs[i].setTextColor(i == fragment.selectedPage ? Color.parseColor("#C82025") : Color.BLACK);
        }
    }

    /** A tapped promotion row opens its reach-quantity screen. */
    void onRowClicked(BasketItemData item) {
        // The cast holds because onCartLoaded fills the adapter only with ECouponItemData rows.
        PromotionItemData.Info info = ((ECouponItemData) item).promotion.info;
        Bundle args = new Bundle();
        args.putInt(ARG_PROMOTION_ID, (int) info.PromotionId);
        Navigator navigator = Navigator.to(ReachQtyPromotionFragment.class);
        navigator.args = args;
        // The new screen slides in from the right while this one slides out to the left.
        navigator.enterAnimRes = R.anim.slide_in_right;
        navigator.exitAnimRes = R.anim.slide_out_left;
        navigator.start(getActivity());
    }
}
