/*
 * Sorts each element of the untyped items list into a view type by its class:
 * ReachQtyPromotionItem becomes the card, SalePageHeaderItem the header, and anything else a sale
 * page cell. Each holder then draws its element through bind. Both click listeners must be set
 * before the first cell is created, because each SalePageHolder attaches them in its constructor.
 * The listeners find their sale page through the view tag that bind writes.
 */
package app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlanix.data.model.salepage.SalePageShort;

import java.util.List;

/**
 * The reach-quantity grid: the promotion card (ReachQtyPromotionHolder), the header
 * (PromotionEmptyHolder) and the sale pages (a tap opens one, its button adds it to the cart).
 * items is the fragment's list.
 */
final class ReachQtyGridAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int TYPE_CARD = 0;
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_SALE_PAGE = 2;

    /**
     * Raw list mixing the three element kinds; null counts as empty.
     */
    List items;
    /**
     * Attached to a cell only when the cell is created, so a later reassignment reaches only cells
     * made afterwards.
     */
    View.OnClickListener itemClickListener;
    View.OnClickListener itemSelectListener;

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if (item instanceof ReachQtyPromotionItem) {
            return TYPE_CARD;
        }
        // Anything that is neither card nor header goes to SalePageHolder, whose bind casts it to
        // SalePageItem.
        return item instanceof SalePageHeaderItem ? TYPE_HEADER : TYPE_SALE_PAGE;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_CARD) {
            return new ReachQtyPromotionHolder(inflater.inflate(R.layout.shoppingcart_reachqty_card, parent, false));
        }
        if (viewType == TYPE_HEADER) {
            // The header layout's root must itself be a TextView, since it is cast directly.
            return new PromotionEmptyHolder(this, (TextView) inflater.inflate(R.layout.shoppingcart_reachqty_header, parent, false));
        }
        return new SalePageHolder(inflater.inflate(R.layout.promotion_salepage_cell, parent, false), this);
    }

    /** The card stays hidden while the cart holds nothing of the promotion. */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        Object item = items.get(position);
        if (item instanceof ReachQtyPromotionItem) {
            boolean shown = ((ReachQtyPromotionItem) item).promotionList != null;
            holder.itemView.setVisibility(shown ? View.VISIBLE : View.GONE);
            // In a grid, hiding the card is not enough to free its space, so the height is also
            // set to zero; it goes back to WRAP_CONTENT when the same holder shows a card again.
            holder.itemView.getLayoutParams().height = shown ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
            if (!shown) {
                // A hidden card skips bind, so the holder never reads the null promotion list.
                return;
            }
        }
        holder.bind(item);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /** A sale page cell: the cell and its add button carry the sale page as their tag. */
    static final class SalePageHolder extends BaseViewHolder {
        private final TextView title;
        private final View addButton;

        SalePageHolder(View itemView, ReachQtyGridAdapter adapter) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.promotion_salepage_title);
            addButton = itemView.findViewById(R.id.promotion_salepage_add_button);
            itemView.setOnClickListener(adapter.itemClickListener);
            addButton.setOnClickListener(adapter.itemSelectListener);
        }

        @Override
        public void bind(Object data) {
            SalePageShort salePage = ((SalePageItem) data).salePage;
            title.setText(itemView.getContext().getString(R.string.promotion_salepage_format, salePage.Title, salePage.Price));
            // The tags pass the page to the shared listeners through getTag, and every bind
            // rewrites them, so a recycled cell reports its current page.
            itemView.setTag(salePage);
            addButton.setTag(salePage);
        }
    }
}
