/*
 * Binds one reach-quantity promotion card. It shows a horizontal list of the cart's sale pages
 * that belong to the promotion, one row per qualifying calculated condition, and the promotion's
 * total quantity and payment. Sale pages are picked by matching ids against the promotion's
 * sale-page id list, walking every group of the cart in order. Condition rows are rebuilt on each
 * bind after the container is cleared.
 */
package app.ui;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.data.model.shoppingcart.v4.CalculatedCondition;
import com.torlanix.data.model.shoppingcart.v4.ReachQtyPromotionList;
import com.torlanix.data.model.shoppingcart.v4.SalePageGroupList;
import com.torlanix.data.model.shoppingcart.v4.SalePageList;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 多件優惠
 */
public final class ReachQtyPromotionHolder extends BaseViewHolder {
    private RecyclerView recyclerView;
    private LayoutInflater inflater;

    private final TextView            totalQtyView;
    private final LinearLayout        promotionContainer;
    private       TextView            totalPriceView;
    /**
     * Shared across binds; its items list is replaced each bind, not appended to.
     */
    private       ReachQtyPromotionAdapter adapter;

    public ReachQtyPromotionHolder(View itemView) {
        super(itemView);
        // Kept for inflating the condition rows in bind.
        inflater = LayoutInflater.from(itemView.getContext());
        recyclerView = (RecyclerView) itemView.findViewById(R.id.reach_qty_promotion_list);
        promotionContainer = (LinearLayout) itemView.findViewById(R.id.reach_qty_promotion_container);
        totalPriceView = (TextView) itemView.findViewById(R.id.reach_qty_total_qty_price);
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration());
        adapter = new ReachQtyPromotionAdapter();
        recyclerView.setAdapter(adapter);
        totalQtyView = (TextView) itemView.findViewById(R.id.reach_qty_total_qty);
    }

    @Override
    public void bind(Object data) {
        final ReachQtyPromotionItem item = (ReachQtyPromotionItem)data;
        // Cleared first because rows are added on every bind and the holder is reused.
        promotionContainer.removeAllViews();
        ShoppingCartV4 cart = item.cart;
        // Needs item.cart and item.promotionList set, as the fragment's bindCartToItems does; if
        // either is null, the loops below throw.
        final ReachQtyPromotionList promotionList = item.promotionList;
        // Ids are compared as decimal strings; for example, ids 12 and 34 make the set {"12",
        // "34"}.
        Set<String> filter  = new HashSet<>();
        for (Long l : promotionList.getSalePageIdList()) {
            filter.add(l.toString());
        }
        List<SalePageList> salePageList = new ArrayList<>();
        // Keeps cart order across groups; a sale page listed in two groups is added twice.
        for(SalePageGroupList gl : cart.getShoppingCartData().getSalePageGroupList()) {
            for (SalePageList spl : gl.getSalePageList()) {
                if(filter.contains(spl.getSalePageId().toString())) {
                    salePageList.add(spl);
                }
            }
        }
        adapter.items = salePageList;
        adapter.notifyDataSetChanged();

        for (CalculatedCondition c : promotionList.getCalculatedConditions()) {
            View row = inflater.inflate(R.layout.shoppingcart_promotion_calculated_conditions_row, promotionContainer, false);
            TextView part1 = (TextView) row.findViewById(R.id.reach_qty_row_part1);
            TextView part2 = (TextView) row.findViewById(R.id.reach_qty_row_part2);
            // A matched condition with a nonzero id shows a blue check icon, its quantity and its
            // total payment.
            if (c.getId().longValue() != 0 && c.getIsMatched()) {
                part1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_cart_check, 0, 0, 0);
                ViewTintUtils.tint(part1, Color.parseColor("#428bca"), Color.parseColor("#428bca"));
                // Payment uses grouping and no decimals; for example, 1234.4 becomes "$1,234".
                part2.setText(String.format("$%,.0f", c.getTotalPayment()));
                part1.setText(String.format("%d件",c.getSalePageTotalQty()));
                promotionContainer.addView(row);
            } else if (c.getId().longValue() == 0 && c.getSalePageTotalQty().longValue() != 0) {
                part1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_cart_warning, 0, 0, 0);
                ViewTintUtils.tint(part1, Color.parseColor("#bcbcbc"), Color.parseColor("#bcbcbc"));
                part2.setText(new ColoredText(new TextSegment("未符合優惠"), Color.parseColor("#666666")).build());
                part1.setText(String.format("%d件",c.getSalePageTotalQty()));
                promotionContainer.addView(row);
            }
        }
        // For example, a total of 3 gives "共3件".
        totalQtyView.setText(String.format("共%d件", promotionList.getTotalQty()));
        // Wrapped from the inside out: plain text, size 25, red color, then emphasis.
        StyledText styledText = new EmphasisText(new ColoredText(new SizedText(new TextSegment(String.format("$%,.0f", promotionList.getTotalPayment())), 25), Color.parseColor("#FF5353")));
        totalPriceView.setText(styledText.build());
    }
}
