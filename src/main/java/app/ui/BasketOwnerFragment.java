/*
 * Lists a promotion's sale pages in a two-column grid, fetched 20 at a time through
 * searchPromotionSalePages, with pull-to-refresh and scroll paging. An add-on basket panel sits
 * beside the grid. SearchResultSubscriber receives each page, and the static helpers take a result
 * into salePages, totalSize and loaded. Basket edits arrive as BasketItemListener callbacks,
 * change the basket's line list in place and then go through basketChanged to redraw and
 * recalculate.
 */
package app.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlanix.data.model.promotion.basket.item.BasicBasketSalePageList;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.data.model.search.ShopSalePageBySearch;
import com.torlanix.retrofit.TorlaNixApiClient;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The promotion page's content: the promotion's sale pages (pulled to refresh, paged by
 * scrolling) and the add-on basket (BasketContainerView) they are added to. Arguments:
 * "promoteactivity.promotionid", "promoteactivity.isshoppingcart".
 */
public class BasketOwnerFragment extends RefreshableFragment implements BasketContainerView.BasketItemListener, EndlessScrollListener.Callback {
    static final String ARG_PROMOTION_ID = "promoteactivity.promotionid";
    static final String ARG_SHOW_BACK = "promoteactivity.isshoppingcart";
    private static final int PAGE_SIZE = 20;

    View loadingView;
    final BasketLoginSession loginSession = new BasketLoginSession();
    ToggleBasketClickListener basketSwitcher;
    BasketContainerView basketView;
    final ArrayList<SalePageShort> salePages = new ArrayList<>();
    int promotionId;
    int totalSize;
    boolean loaded;
    private PromotionSalePageAdapter adapter;
    private TextView emptyText;
    private TextView toggleButton;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without arguments the id is 0, and that 0 is still sent to the search and the basket.
        promotionId = getArguments() == null ? 0 : getArguments().getInt(ARG_PROMOTION_ID, 0);
        View view = inflater.inflate(R.layout.fragment_basket_owner, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.basket_owner_refresh);
        setupSwipeRefresh();
        loadingView = view.findViewById(R.id.basket_owner_loading);
        emptyText = (TextView) view.findViewById(R.id.basket_owner_empty_text);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.basket_owner_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new PromotionSalePageAdapter(this);
        recyclerView.setAdapter(adapter);
        // The EndlessScrollListener calls back loadMore through the Callback interface this
        // fragment implements.
        recyclerView.addOnScrollListener(new ScrollListenerAdapter(new EndlessScrollListener(this, null)));

        basketView = (BasketContainerView) view.findViewById(R.id.basket_owner_basket);
        basketView.setupData(getActivity(), 1072, 0, true);
        basketView.setOnBasketItemClickListener(this);
        // the empty basket's titles: the promotion's conditions
        basketView.basketData.basketItem.setPromotionId(promotionId);
        // Must follow setupData and setPromotionId, since the request carries the basketItem they
        // configure.
        basketView.submitBasket();
        basketSwitcher = new ToggleBasketClickListener(basketView);
        toggleButton = (TextView) view.findViewById(R.id.basket_owner_toggle_button);
        // basketSwitcher is created before the button gets its listener, since BasketLoginCallback
        // toggles through it.
        toggleButton.setOnClickListener(new BasketToggleClickListener(this));

        loadingView.setVisibility(View.VISIBLE);
        load(0, true);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the sign-in state on each resume and runs a basket toggle that was waiting for
        // a sign-in.
        loginSession.onResume(getContext());
    }

    @Override
    public void onRefresh() {
        load(0, true);
    }

    @Override
    public void loadMore() {
        // loaded is false while a request is out, so scroll events can't start a second one, and
        // paging stops once totalSize is reached. Example: with totalSize 45 and 40 shown, it
        // loads from 40; at 45 nothing more is asked.
        if (loaded && salePages.size() < totalSize) {
            load(salePages.size(), false);
        }
    }

    private void load(int start, boolean refresh) {
        // Within this class, only setLoaded turns this back to true.
        loaded = false;
        addSubscription(TorlaNixApiClient.searchPromotionSalePages(1072, promotionId, start, PAGE_SIZE)
                .subscribe(new SearchResultSubscriber(this, refresh)));
    }

    /** One of the sale page (default SKU 0) into the basket. */
    void addToBasket(SalePageShort salePage) {
        // The short page's Price and PicUrl become the basket item's price and image.
        basketView.addSalePageItem(new BasketItemInfo(salePage.SalePageId, salePage.Price, salePage.PicUrl), promotionId, 0, 1, null);
    }

    static void showRefreshedResult(BasketOwnerFragment owner, ShopSalePageBySearch result) {
        // Clearing first makes a refresh replace the list rather than add to it.
        owner.salePages.clear();
        appendResult(owner, result);
    }

    static void appendResult(BasketOwnerFragment owner, ShopSalePageBySearch result) {
        // A reply without data leaves totalSize and the list as they were but still redraws.
        if (result.getData() != null) {
            owner.totalSize = result.getData().getTotalSize();
            if (result.getData().getSalePageList() != null) {
                owner.salePages.addAll(result.getData().getSalePageList());
            }
        }
        owner.adapter.notifyDataSetChanged();
    }

    static void setLoaded(BasketOwnerFragment owner, boolean loaded) {
        owner.loaded = loaded;
    }

    /** Shows the empty text when the promotion has no sale pages. */
    static void onLoadFinished(BasketOwnerFragment owner) {
        // emptyText is null before onCreateView has run.
        if (owner.emptyText != null) {
            owner.emptyText.setVisibility(owner.salePages.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    // basket events

    /** Removes the lines of the sale page {@code id}. */
    @Override
    public void onItemRemoved(long id) {
        // Removing through the iterator avoids a ConcurrentModificationException and drops every
        // line of that sale page, whatever its SKU.
        Iterator<BasicBasketSalePageList> lines = basketView.basketData.basketItem.getSalePageList().iterator();
        while (lines.hasNext()) {
            if (lines.next().getSalePageId() == id) {
                lines.remove();
            }
        }
        basketChanged();
    }

    /** Sets a line's quantity; zero or less removes the line. */
    @Override
    public void onItemQtyChanged(long salePageId, long skuId, int qty) {
        List<BasicBasketSalePageList> lines = basketView.basketData.basketItem.getSalePageList();
        // Only the first line matching both ids changes, and the break right after remove(i) means
        // the shifted list is not walked further. Example: qty 3 sets the line to 3, while qty 0
        // or -1 removes it.
        for (int i = 0; i < lines.size(); i++) {
            BasicBasketSalePageList line = lines.get(i);
            if (line.getSalePageId() == salePageId && line.getSaleProductSKUId() == skuId) {
                if (qty > 0) {
                    line.setQty(qty);
                } else {
                    lines.remove(i);
                }
                break;
            }
        }
        basketChanged();
    }

    /**
     * Rebuilds the adapter's items from the basket's lines, then refreshes the empty state and
     * checkout button before submitBasket asks for recalculated titles. Both edit callbacks end
     * here.
     */
    private void basketChanged() {
        basketView.adapter.items = basketView.getSalePageItems();
        basketView.adapter.notifyDataSetChanged();
        basketView.updateEmptyState();
        basketView.updateCheckoutButton();
        basketView.submitBasket();
    }

    @Override
    public void onBasketOpened() {
        // Called when the panel's slide ends, so the label follows the finished state.
        toggleButton.setText(R.string.basket_close);
    }

    @Override
    public void onBasketClosed() {
        toggleButton.setText(R.string.basket_open);
    }

    /** Nothing in the basket sends coupon codes. */
    @Override
    public void onCouponApplied(String couponCode) {
    }

    /** Opens a promotion link of the basket. */
    @Override
    public void onPromotionSelected(String url) {
        ActivityLauncher.openUrl(getActivity(), url);
    }
}
