/*
 * Binds each basket line, a BasicBasketSalePageList, to one row of text and three buttons. The
 * list and the listener are assigned from outside. A click only reports the wanted change to the
 * listener and leaves items untouched until the owner replaces them and notifies the adapter.
 */
package app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlanix.data.model.promotion.basket.item.BasicBasketSalePageList;

import java.util.ArrayList;

/**
 * The basket's lines: each shows its sale page and quantity; minus, plus and remove go to the
 * listener.
 */
final class BasketAdapter extends RecyclerView.Adapter<BasketAdapter.Holder> {
    /**
     * Raw list, read by position and cast to BasicBasketSalePageList in onBindViewHolder; any
     * other element type fails there.
     */
    ArrayList items = new ArrayList();
    BasketContainerView.BasketItemListener listener;

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.basket_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final BasicBasketSalePageList line = (BasicBasketSalePageList) items.get(position);
        holder.text.setText(holder.itemView.getContext().getString(R.string.basket_item_format, line.getSalePageId(), line.getQty()));
        // Sends the line's quantity minus one: from 1 it sends 0, which BasketOwnerFragment treats
        // as removing the line.
        holder.minus.setOnClickListener(v -> listener.onItemQtyChanged(line.getSalePageId(), line.getSaleProductSKUId(), line.getQty() - 1));
        holder.plus.setOnClickListener(v -> listener.onItemQtyChanged(line.getSalePageId(), line.getSaleProductSKUId(), line.getQty() + 1));
        // Reports only the sale page id, so BasketOwnerFragment drops every line of that page,
        // whatever its SKU.
        holder.remove.setOnClickListener(v -> listener.onItemRemoved(line.getSalePageId()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView text;
        final View minus;
        final View plus;
        final View remove;

        Holder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.basket_item_text);
            minus = itemView.findViewById(R.id.basket_item_minus);
            plus = itemView.findViewById(R.id.basket_item_plus);
            remove = itemView.findViewById(R.id.basket_item_remove);
        }
    }
}
