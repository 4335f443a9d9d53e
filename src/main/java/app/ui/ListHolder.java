/*
 * Builds the view from fragment_list_holder, fills a SalePageListAdapter with the parcelable sale
 * pages from the arguments, lays them out vertically with a LinearLayoutManager, and wires the
 * go-top button to a ScrollToTopListener that gets this fragment.
 */
package app.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlanix.data.model.salepage.SalePageShort;

import java.util.ArrayList;

/**
 * A list of the sale pages passed in its arguments (EXTRA_DATA) with a button that scrolls back to
 * the top.
 */
public class ListHolder extends BaseFragment {
    static final String EXTRA_DATA = "com.torlanix.listholder.data";
    /**
     * Set in onCreateView, so it is null until the view is created.
     */
    RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_holder, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.list_holder_list);
        SalePageListAdapter adapter = new SalePageListAdapter();
        // Missing arguments or a missing key give null, which leaves the adapter empty instead of
        // failing.
        ArrayList<SalePageShort> data = getArguments() == null ? null
                : getArguments().getParcelableArrayList(EXTRA_DATA);
        if (data != null) {
            adapter.items.addAll(data);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        view.findViewById(R.id.list_holder_go_top).setOnClickListener(new ScrollToTopListener(this));
        return view;
    }
}
