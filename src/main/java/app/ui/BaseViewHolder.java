package app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A RecyclerView holder that binds one list entry.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(Object data);

    /**
     * A cart row made by a ViewHolderFactory: keeps its item and passes it on to the factory when
     * tapped.
     */
    public static class Binder extends BaseViewHolder {
        final ViewHolderFactory factory;
        private BasketItemData item;

        public Binder(View itemView, ViewHolderFactory factory) {
            super(itemView);
            this.factory = factory;
        }

        @Override
        public final void bind(Object data) {
            bindItem((BasketItemData) data);
        }

        public void bindItem(BasketItemData item) {
            this.item = item;
        }

        final void onItemClick() {
            factory.onItemClick(item);
        }
    }
}
