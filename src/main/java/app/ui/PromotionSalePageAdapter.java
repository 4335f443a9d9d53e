/*
 * Binds each sale page in owner.salePages to a cell, reading that list directly, so the row count
 * always follows the owner's list and the owner must notify this adapter after changing it. A cell
 * tap launches the sale page by its id, while the add button hands the page back to
 * owner.addToBasket.
 */
package app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlanix.data.model.salepage.SalePageShort;

/**
 * The promotion page's sale pages: a tap opens one, its add button puts it into the basket.
 */
final class PromotionSalePageAdapter extends RecyclerView.Adapter<PromotionSalePageAdapter.Holder> {
    private final BasketOwnerFragment owner;

    PromotionSalePageAdapter(BasketOwnerFragment owner) {
        this.owner = owner;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.promotion_salepage_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final SalePageShort salePage = owner.salePages.get(position);
        // Title and price fill promotion_salepage_format in that order.
        holder.title.setText(holder.itemView.getContext().getString(R.string.promotion_salepage_format, salePage.Title, salePage.Price));
        // Both lambdas capture the page bound now, so a recycled cell gets new listeners for its
        // new page; the id is passed as a string with no extra data.
        holder.itemView.setOnClickListener(v -> ActivityLauncher.launchSalePage(v.getContext(), String.valueOf(salePage.SalePageId), null));
        holder.addButton.setOnClickListener(v -> owner.addToBasket(salePage));
    }

    @Override
    public int getItemCount() {
        return owner.salePages.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final View addButton;

        Holder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.promotion_salepage_title);
            addButton = itemView.findViewById(R.id.promotion_salepage_add_button);
        }
    }
}
