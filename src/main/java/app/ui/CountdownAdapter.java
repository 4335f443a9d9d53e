/*
 * Each row wraps a CountdownViewHolder and rebinds it with the time left from its end time to now.
 * The adapter runs no timer, so rows change only when the owner updates now and notifies.
 */
package app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A list of countdowns to the given end times (epoch milliseconds), as of {@code now}.
 */
final class CountdownAdapter extends RecyclerView.Adapter<CountdownAdapter.Holder> {
    private final long[] endTimes;
    /**
     * Package-visible so the owner can advance it. It is read on every bind, so it must be set
     * before the first layout.
     */
    long now;

    CountdownAdapter(long[] endTimes) {
        this.endTimes = endTimes;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.flash_event_countdown_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // For example, an end time 90,000 ms after now gives 90 seconds: 0 hours, 1 minute, 30
        // seconds. End times in the past give all zero.
        holder.countdown.bind(CountdownTimer.timeLeft(endTimes[position], now));
    }

    @Override
    public int getItemCount() {
        // The row count is fixed by the array passed to the constructor.
        return endTimes.length;
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final CountdownViewHolder countdown;

        Holder(View itemView) {
            super(itemView);
            countdown = new CountdownViewHolder(itemView);
        }
    }
}
