/*
 * Binds a RecyclerView to the items list. Every row gets its holder from the one
 * ViewHolderFactory, whatever its view type, and each bind passes the holder the item at its
 * position.
 */
package app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The cart page's rows, made by its ViewHolderFactory.
 */
final class CartRowAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * This list is filled from outside the adapter, and getItemCount reads its size directly, so
     * whoever changes it must notify the adapter afterwards.
     */
    final List<BasketItemData> items = new ArrayList<>();
    private final ViewHolderFactory factory;

    CartRowAdapter(ViewHolderFactory factory) {
        this.factory = factory;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return factory.create(parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
