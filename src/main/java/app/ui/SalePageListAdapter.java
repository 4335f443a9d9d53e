/*
 * Binds each SalePageShort in items to a card showing its title and formatted price, and stores
 * the page's ids in the holder so the tap listener can read them. Callers fill items directly and
 * must notify the adapter after changing it.
 */
package app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlanix.data.model.salepage.SalePageShort;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Cards of sale pages (title and price); a tap posts a SalePageListClickEvent.
 */
final class SalePageListAdapter extends RecyclerView.Adapter<SalePageListAdapter.ViewHolder> {
    final ArrayList<SalePageShort> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_salepage_card, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SalePageShort salePage = items.get(position);
        holder.salePageId = salePage.SalePageId;
        // Every card gets this same shop id, whatever its sale page.
        holder.shopId = 1072;
        holder.title.setText(salePage.Title);
        // A null price shows as empty; otherwise it is rounded to whole units with US grouping, so
        // 1250 shows as NT$1,250 and 1299.6 as NT$1,300.
        holder.price.setText(salePage.Price == null ? "" : String.format(Locale.US, "NT$%,.0f", salePage.Price));
        // A new listener is made on each bind, holding this holder and the position it was bound
        // at.
        holder.itemView.setOnClickListener(new SalePageItemClickListener(holder, position));
    }

    /** One card and the ids of the sale page it shows. */
    static final class ViewHolder extends RecyclerView.ViewHolder {
        int salePageId;
        int shopId;
        final TextView title;
        final TextView price;

        ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.salepage_title);
            price = (TextView) itemView.findViewById(R.id.salepage_price);
        }
    }
}
