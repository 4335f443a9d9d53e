/*
 * Builds a plain list of countdowns and keeps it current with a self-rescheduling Runnable. The
 * Runnable runs between onResume and onPause.
 */
package app.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows countdowns to the end times in its argument "com.torlanix.countdown.endtimes" (long[],
 * epoch milliseconds), updated every second while shown.
 */
public class CountdownListFragment extends BaseFragment {
    static final String ARG_END_TIMES = "com.torlanix.countdown.endtimes";

    private RecyclerView recyclerView;
    private CountdownAdapter adapter;
    /**
     * Each run advances the adapter's clock, rebinds every row and posts itself one second later
     * on the list's queue. The chain only stops when onPause removes it.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            adapter.now = System.currentTimeMillis();
            adapter.notifyDataSetChanged();
            recyclerView.postDelayed(this, 1000);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Missing arguments or a missing array give an empty list instead of a null one.
        long[] endTimes = getArguments() == null ? null : getArguments().getLongArray(ARG_END_TIMES);
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new CountdownAdapter(endTimes == null ? new long[0] : endTimes);
        // Without this, now would start at 0, and the first bind would show the whole time since
        // the epoch.
        adapter.now = System.currentTimeMillis();
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Running it directly updates the rows at once and starts the chain. It relies on
        // onCreateView having already set adapter and recyclerView.
        tick.run();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every resume starts a new chain, so without this removal each pause/resume would add
        // another tick per second.
        recyclerView.removeCallbacks(tick);
    }
}
