/*
 * Binds InfoModuleItem entries to item_info_module rows, showing the title and subtitle of each
 * item's data. Callers assign items and onItemClickListener directly. Each holder gets its click
 * listener once, when it is created, and the listener looks up the item at tap time.
 */
package app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlanix.data.model.infomodule.InfoModuleData;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the info modules (title and subtitle); a tap goes to onItemClickListener.
 */
final class InfoModuleAdapter extends RecyclerView.Adapter<InfoModuleAdapter.Holder> {
    List<InfoModuleItem> items = new ArrayList<>();
    InfoModuleItemClickListener onItemClickListener;

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Holder holder = new Holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_info_module, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, so a recycled holder reports its current item.
                // It is NO_POSITION while the holder is being removed or the data changed before
                // layout, and such taps are ignored.
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    // Taps are also ignored while no listener is set.
                    onItemClickListener.onItemClick(items.get(position));
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The item's data is expected to be non-null here.
        InfoModuleData data = items.get(position).getData();
        holder.title.setText(data.getTitle());
        holder.subtitle.setText(data.getSubtitle());
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView subtitle;

        Holder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.info_module_title);
            subtitle = (TextView) itemView.findViewById(R.id.info_module_subtitle);
        }
    }
}
