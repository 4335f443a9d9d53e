/*
 * Horizontal basket strip for a shop promotion. It inflates its layout, keeps the basket model in
 * basketData and shows the sale pages in a RecyclerView, newest first. setupData must run before
 * any add or submit call, because it creates basketData and the click listeners. Each
 * addSalePageItem merges or appends a sale page, refreshes the adapter list, empty state and
 * checkout button, then sends the whole basket through requestManager. Open and close animations
 * slide the basket and main layouts by the basket height and turn the arrow; detaching cancels
 * them and clears pending requests.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanix.data.model.promotion.basket.Basket;
import com.torlanix.data.model.promotion.basket.item.BasicBasketItem;
import com.torlanix.data.model.promotion.basket.item.BasicBasketSalePageList;
import com.torlanix.data.model.promotion.basket.item.CalculateBasketItem;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BasketContainerView extends RelativeLayout
{
    private TextView  emptyText;
    RelativeLayout    mainLayout;
    RelativeLayout    basketLayout;
    RelativeLayout    openButtonLayout;
    private RecyclerView recyclerView;
    TextView          discountText;
    TextView          conditionText;
    View              divider;
    ImageView         arrowImage;
    public BasketData basketData;
    private View      conditionIcon;
    private ImageView discountIcon;
    private Button    checkoutButton;
    public BasketAdapter adapter;
    BasketItemListener listener;
    FragmentActivity   activity;
    ConnectionMonitor  connectionMonitor;
    RequestManager     requestManager;
    boolean            isEditable = false;

    public BasketContainerView(Context context)
    {
        super(context);
        initViews();
    }

    public BasketContainerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initViews();
    }

    public BasketContainerView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Shared by all three constructors. It creates the request helpers, binds the child views,
     * starts the offset animation and wires a horizontal adapter. Because the layout is inflated
     * with a null parent, the XML root's layout parameters are dropped, and addView at the end
     * gives it default ones.
     */
    private void initViews()
    {
        this.requestManager = new RequestManager();
        this.connectionMonitor = new ConnectionMonitor(this.getContext());

        final View layout = LayoutInflater.from(this.getContext()).inflate(R.layout.view_basket_container, null);
        this.mainLayout = (RelativeLayout) layout.findViewById(R.id.view_basket_container_layout);
        this.basketLayout = (RelativeLayout) layout.findViewById(R.id.view_tintable_navigation_layout);
        this.openButtonLayout = (RelativeLayout) layout.findViewById(R.id.view_tintable_navigation_button_layout);
        this.recyclerView = (RecyclerView) layout.findViewById(R.id.view_tintable_navigation_recycler_view);
        this.discountText = (TextView) layout.findViewById(R.id.view_basket_container_discount_text);
        this.conditionText = (TextView) layout.findViewById(R.id.view_basket_container_condition_text);
        this.emptyText = (TextView) layout.findViewById(R.id.view_basket_container_empty_text);
        this.checkoutButton = (Button) layout.findViewById(R.id.view_basket_container_checkout_button);
        this.divider = layout.findViewById(R.id.view_basket_container_divider);
        this.conditionIcon = layout.findViewById(R.id.view_basket_container_condition_icon);
        this.discountIcon = (ImageView) layout.findViewById(R.id.view_basket_container_discount_icon);
        this.arrowImage = (ImageView) layout.findViewById(R.id.arrow_image_view);

        // shift the basket layouts down by 130dp
        this.animateOffsetLayouts();

        this.adapter = new BasketAdapter();
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false));
        this.recyclerView.addItemDecoration(new SpaceItemDecoration());
        this.recyclerView.setAdapter(this.adapter);

        this.addView(layout);
    }

    /**
     * Uses the empty drawable with grey text when the basket has no sale pages, and the filled
     * drawable with white text otherwise. Only the look changes; the click listener set in
     * setupData stays attached. It reads basketData, so it needs setupData first.
     */
    public void updateCheckoutButton()
    {
        if (this.getSalePageItems().isEmpty())
        {
            ViewTintUtils.setBackground(this.checkoutButton, this.getContext().getResources().getDrawable(R.drawable.bg_round_rect_empty));
            ViewTintUtils.setTextColor(this.checkoutButton, 0xFFBCBCBC);
        }
        else
        {
            ViewTintUtils.setBackground(this.checkoutButton, this.getContext().getResources().getDrawable(R.drawable.bg_round_rect_filled));
            ViewTintUtils.setTextColor(this.checkoutButton, Color.WHITE);
        }
    }

    private void animateOffsetLayouts()
    {
        // 130dp converted to pixels and rounded; for example, on a screen with density 2.0 this
        // gives 260px.
        final int transY = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 130, this.getContext()
            .getResources().getDisplayMetrics()));

        // translationYBy adds to the current offset instead of setting it, so each call shifts the
        // layouts further; at 50ms the move looks almost instant.
        this.basketLayout.animate().setDuration(50).translationYBy(transY).start();
        this.mainLayout.animate().setDuration(50).translationYBy(transY).start();
    }

    /**
     * The basket is converted by a Gson round trip. basketItem is written to JSON and read back as
     * CalculateBasketItem, so only fields whose JSON names match carry over. That object is then
     * serialised again and submitted, and the reply goes to BasketSubmitCallback.
     */
    public void submitBasket()
    {
        CalculateBasketItem calculateBasketItem = JsonHolder.gson.fromJson(JsonHolder.gson.toJson(this.basketData.basketItem), CalculateBasketItem.class);

        final String json = JsonHolder.gson.toJson(calculateBasketItem);
        this.requestManager.submit(new BasketSubmitCallback(this), json);
    }

    public void updateEmptyState()
    {
        if (this.getSalePageItems().size() == 0)
        {
            this.emptyText.setVisibility(VISIBLE);
            this.recyclerView.setVisibility(GONE);
        }
        else
        {
            this.emptyText.setVisibility(GONE);
            this.recyclerView.setVisibility(VISIBLE);
        }
    }

    /**
     * Replaces basketData with a new object for this shop and channel, so sale pages held by an
     * earlier basket are no longer shown or submitted. The listeners are created here rather than
     * in the constructor, because they reference the basket.
     */
    public void setupData(FragmentActivity activity, int shopId, int buyerChannelId, boolean isEditable)
    {
        this.activity = activity;
        this.isEditable = isEditable;

        // data
        this.basketData = new BasketData(shopId, buyerChannelId);

        ViewTintUtils.applyTint(discountIcon, 0xFF333333, 0xFF333333);
        ViewTintUtils.applyTintColor(conditionIcon, 0xFF333333);

        this.updateCheckoutButton();
        this.mainLayout.setOnClickListener(new OpenBasketClickListener(this));
        this.openButtonLayout.setOnClickListener(new ToggleBasketClickListener(this));
        this.checkoutButton.setOnClickListener(new CheckoutClickListener(this));

        // prepare & calculate data
        this.submitBasket();
    }

    public void setOnBasketItemClickListener(BasketItemListener listener)
    {
        this.adapter.listener = listener;
        this.listener = listener;
    }

    /**
     * Merges one sale page into the basket. When the list is empty, the promotion id and shop id
     * are also stamped on the basket. Otherwise, a matching pair of sale page id and sku id gets
     * its quantity raised, and a pair not found is appended. Example: an existing entry (12, 5)
     * with qty 2 plus an add of (12, 5, qty 3) gives qty 5, while (12, 6) becomes a new entry.
     */
    public final void addSalePageItem(BasketItemInfo itemInfo, int promotionId, int skuId, int qty, String property)
    {
        final int salePageId = itemInfo.salePage.getSalePageId();
        final Double price = itemInfo.salePage.getPrice();
        final String salePageImageUrl = itemInfo.salePage.getSalePageImageUrl();

        BasketData data = this.basketData;
        if (data.basketItem.getSalePageList().isEmpty())
        {
            // first item of the basket
            data.basketItem.setPromotionId(promotionId);
            data.basketItem.setShopId(data.shopId);
            List<BasicBasketSalePageList> salePageList = data.basketItem.getSalePageList();
            BasicBasketSalePageList salePage = new BasicBasketSalePageList();
            salePage.setSalePageId(salePageId);
            salePage.setSaleProductSKUId(skuId);
            salePage.setQty(qty);
            salePage.setPrice(price);
            salePage.setSalePageImageUrl(salePageImageUrl);
            salePage.setSkuProperty(property);
            salePageList.add(salePage);
        }
        else
        {
            List<BasicBasketSalePageList> salePageList = data.basketItem.getSalePageList();
            if (salePageList != null)
            {
                // raise the quantity when the same sale page and sku is already in the basket
                boolean found = false;
                // Linear search that stops at the first entry matching both ids.
                for (int i = 0; i < salePageList.size(); i++)
                {
                    long existingSalePageId = salePageList.get(i).getSalePageId();
                    long existingSkuId = salePageList.get(i).getSaleProductSKUId();
                    if (existingSalePageId == salePageId && existingSkuId == skuId)
                    {
                        BasicBasketSalePageList existing = salePageList.get(i);
                        existing.setQty(qty + existing.getQty());
                        found = true;
                        break;
                    }
                }
                // Stored on BasketData because the adapter notification below reads
                // basketData.found to choose between a full refresh and an insert.
                data.found = found;
                if (!data.found)
                {
                    BasicBasketSalePageList salePage = new BasicBasketSalePageList();
                    salePage.setSalePageId(salePageId);
                    salePage.setSaleProductSKUId(skuId);
                    salePage.setQty(qty);
                    salePage.setPrice(price);
                    salePage.setSalePageImageUrl(salePageImageUrl);
                    salePage.setSkuProperty(property);
                    salePageList.add(salePage);
                }
            }
        }

        // update data & root view
        this.adapter.items = this.getSalePageItems();
        this.updateEmptyState();
        this.updateCheckoutButton();

        // prepare & calculate data
        this.submitBasket();

        // update RecyclerView
        if (this.getSalePageItems().size() == 1)
        {
            // pass notifySetChanged when add new item to empty list
            adapter.notifyDataSetChanged();
        }
        else if (basketData.found)
        {
            // pass notifySetChanged when modified data does exist
            adapter.notifyDataSetChanged();
        }
        else
        {
            // use notifyItemInsert cells to add animation
            adapter.notifyItemInserted(0);
            // New sale pages are appended last in the model, but getSalePageItems reverses the
            // order, so a new entry sits at adapter position 0. Inserting there animates it in,
            // and scrolling keeps it visible. A first item or a quantity merge uses a full refresh
            // instead.
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Interface of basket item events callback
     */
    public interface BasketItemListener
    {
        void onItemRemoved(long id);

        void onItemQtyChanged(long salePageId, long skuId, int qty);

        void onBasketOpened();

        void onBasketClosed();

        void onCouponApplied(String couponCode);

        void onPromotionSelected(String url);
    }

    /**
     * Indicate receiver items of basket adapter
     *
     * @return
     */
    public ArrayList getSalePageItems()
    {
        // Builds a fresh list on each call from a Gson copy of basketItem, so changes to the
        // returned entries never reach the model. Entries come back in reverse insertion order;
        // for example, A, B, C added in that order yield C, B, A.
        BasicBasketItem basicBasketItem = JsonHolder.gson.fromJson(JsonHolder.gson.toJson(this.basketData.basketItem), BasicBasketItem.class);

        final ArrayList<BasicBasketSalePageList> list = new ArrayList<>();
        // If basketItem is null, Gson writes "null" and reads back null, so the result stays an
        // empty list.
        if (basicBasketItem != null)
        {
            for (int i = 0; i < basicBasketItem.getSalePageList().size(); i++)
            {
                // reversed, so later-added items come first
                list.add(0, basicBasketItem.getSalePageList().get(i));
            }
        }
        return list;
    }

    /**
     * Open moves both layouts up by the basket layout's current height and turns the arrow to 180
     * degrees; close moves them down again and sets the arrow back to 0. The move is relative
     * while the rotation is absolute, so open and close must alternate. Example: with a height of
     * 400px, open gives -400 and close gives +400, for a net of 0. A height of 0 before layout
     * means no movement.
     */
    static void animateBasket(BasketContainerView view, BasketAnimationState state)
    {
        int transY = 0;
        float rotation = 0.0F;
        switch (state)
        {
            case OpenBasket:
                transY = -view.basketLayout.getHeight();
                rotation = 180.0F;
                break;
            case CloseBasket:
                transY = view.basketLayout.getHeight();
                rotation = 0.0F;
                break;
            default:
                break;
        }
        // All three animations run in parallel for 300ms; only the basket layout's animation
        // carries the listener that receives the state.
        view.basketLayout.animate().setDuration(300).translationYBy(transY).setListener(new BasketAnimatorListener(view, state)).start();
        view.mainLayout.animate().setDuration(300).translationYBy(transY).start();
        view.arrowImage.animate().setDuration(300).rotation(rotation).start();
    }

    // highlights the amounts in the promotion titles
    static void updatePromotionTitles(BasketContainerView view, Basket basket)
    {
        // Each run of digits in a title is handled in turn. If the title holds the currency
        // symbol, the symbol plus digits are replaced by a thousands-grouped amount; for the
        // discount title this is red HTML, so 1500 becomes $1,500 in an English locale. Without
        // the symbol, the discount digits get a red span. The text is set again for each match,
        // always from the unmodified title, so what shows comes from the last match. A title with
        // no digits leaves its TextView unchanged.
        String discountTitle = basket.getData().getPromotionDiscountTitle();
        String conditionTitle = basket.getData().getPromotionConditionTitle();
        // The pattern matches runs of digits only, so a title showing 1,500 yields two matches, 1
        // and 500.
        Pattern pattern = Pattern.compile("[\\d]+");
        Matcher discountMatcher = pattern.matcher(discountTitle);
        Matcher conditionMatcher = pattern.matcher(conditionTitle);
        while (discountMatcher.find())
        {
            if (discountTitle.contains(CurrencyConstants.SYMBOL))
            {
                Double amount = Double.valueOf(discountMatcher.group());
                String formatted = String.format("<font color='#ff5533'>$%,.0f</font>", amount);
                String html = discountTitle.replace(CurrencyConstants.SYMBOL + discountMatcher.group(), formatted);
                view.discountText.setText(Html.fromHtml(html));
                continue;
            }
            SpannableString spannable = new SpannableString(discountTitle);
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5533")), discountMatcher.start(), discountMatcher.end(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.discountText.setText(spannable);
        }
        // The condition title gets the same amount formatting as plain text with no colour;
        // without the symbol, the title is shown as it is.
        while (conditionMatcher.find())
        {
            if (conditionTitle.contains(CurrencyConstants.SYMBOL))
            {
                Double amount = Double.valueOf(conditionMatcher.group());
                String formatted = String.format("$%,.0f", amount);
                String text = conditionTitle.replace(CurrencyConstants.SYMBOL + conditionMatcher.group(), formatted);
                view.conditionText.setText(text);
                continue;
            }
            view.conditionText.setText(conditionTitle);
        }
    }

    /**
     * Cancelling stops running animations once the view leaves the window, and clearing the
     * request list drops the submits it holds.
     */
    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();

        this.basketLayout.animate().cancel();
        this.mainLayout.animate().cancel();
        this.arrowImage.animate().cancel();
        this.requestManager.requests.clear();
    }

    enum BasketAnimationState
    {
        OpenBasket, CloseBasket
    }

}
