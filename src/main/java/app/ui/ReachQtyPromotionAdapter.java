/*
 * Shows one text line per SalePageList in items, using each entry's title. The line layout's root
 * serves as the TextView itself, so the holder keeps no child views.
 */
package app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlanix.data.model.shoppingcart.v4.SalePageList;

import java.util.ArrayList;
import java.util.List;

/**
 * The cart lines that a reach-quantity promotion covers, in the card's horizontal strip.
 */
final class ReachQtyPromotionAdapter extends RecyclerView.Adapter<ReachQtyPromotionAdapter.LineHolder> {
    /**
     * Starts empty rather than null; the count follows its size, so whoever changes it must notify
     * the adapter.
     */
    List<SalePageList> items = new ArrayList<>();

    @Override
    public LineHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LineHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.shoppingcart_reachqty_line, parent, false));
    }

    @Override
    public void onBindViewHolder(LineHolder holder, int position) {
        ((TextView) holder.itemView).setText(items.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class LineHolder extends RecyclerView.ViewHolder {
        LineHolder(View itemView) {
            super(itemView);
        }
    }
}
