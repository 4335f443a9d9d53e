/*
 * Renders fragment.items in one of three layouts chosen by each item's view type: header, divider,
 * or tappable row. A row holder gets its click listener once, at creation, and looks up its
 * current position on every tap, so recycling never reuses a stale index. Counts and items come
 * straight from fragment.items, so the fragment must notify this adapter after replacing that
 * list.
 */
package app.ui;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shows the push settings fragment's current rows (it reads fragment.items, which loadItems
 * replaces) and runs a row's action on a tap; a switch row flips first.
 */
public final class PushSettingsAdapter extends RecyclerView.Adapter<PushSettingsAdapter.Holder> {
    private final PushSettingsFragment fragment;

    PushSettingsAdapter(PushSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any rows exist.
        return fragment.items == null ? 0 : fragment.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item reports its own layout kind; any value other than the header and divider
        // constants falls through to the row layout.
        return fragment.items.get(position).getViewType();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == HeaderItem.VIEW_TYPE) {
            return new Holder(inflater.inflate(R.layout.item_push_settings_header, parent, false));
        }
        if (viewType == DividerItem.VIEW_TYPE) {
            return new Holder(inflater.inflate(R.layout.item_push_settings_divider, parent, false));
        }
        final Holder holder = new Holder(inflater.inflate(R.layout.item_push_settings_row, parent, false));
        // Only row layouts get a listener, so headers and dividers ignore taps.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time; it can be NO_POSITION while the list is
                // changing.
                onRowTapped(holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ListItem item = fragment.items.get(position);
        // Each holder view may be null because the three layouts hold different views, so every
        // one is checked.
        if (holder.title != null) {
            holder.title.setText(item.getTitle());
        }
        if (holder.icon != null) {
            holder.icon.setImageResource(item.getIconRes());
        }
        if (holder.subtitle != null) {
            holder.subtitle.setText(item.getSubtitle());
            // A null subtitle is hidden with GONE, so the row closes up instead of leaving a blank
            // line.
            holder.subtitle.setVisibility(item.getSubtitle() == null ? View.GONE : View.VISIBLE);
        }
        if (holder.switchView != null) {
            // The switch is set for every row but shown only for a SwitchItem, since a recycled
            // row holder may have shown a switch for an earlier item.
            holder.switchView.setChecked(item.isSwitchOn());
            holder.switchView.setVisibility(item instanceof SwitchItem ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Flips the row (rows without a switch ignore it), redraws it, then runs its action.
     */
    void onRowTapped(int position) {
        // Drops taps from a holder being removed and taps that land after the list shrank.
        if (position == RecyclerView.NO_POSITION || position >= getItemCount()) {
            return;
        }
        ListItem item = fragment.items.get(position);
        // Because the flip comes before the action, an action that reads isSwitchOn sees the new
        // value.
        item.setChecked(!item.isSwitchOn());
        // Rebinding just this position redraws its switch without refreshing the whole list.
        notifyItemChanged(position);
        if (item.getAction() != null) {
            item.getAction().run();
        }
    }

    /** Holds whichever of icon, title, subtitle and switch the row's layout has. */
    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView subtitle;
        final SwitchCompat switchView;

        Holder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.push_item_icon);
            title = (TextView) itemView.findViewById(R.id.push_item_title);
            subtitle = (TextView) itemView.findViewById(R.id.push_item_subtitle);
            switchView = (SwitchCompat) itemView.findViewById(R.id.push_item_switch);
        }
    }
}
