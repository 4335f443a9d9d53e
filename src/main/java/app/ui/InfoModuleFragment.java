/*
 * Shows a pull-to-refresh list of info modules fetched with TorlaNixApiClient.getInfoModules.
 * onCreateView builds the layout and starts a load with flag false, and onRefresh repeats it with
 * flag true. The static helpers act on a given fragment: one turns a recommendation into list
 * items and switches between the list and the empty view, and two stop the spinner. A fragment
 * with no parent sets its own title and hides menu items. A nested one takes a custom title from
 * AppSettings.
 */
package app.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlanix.data.model.infomodule.InfoModuleData;
import com.torlanix.data.model.infomodule.InfoModuleRecommandation;
import com.torlanix.retrofit.TorlaNixApiClient;

import java.util.ArrayList;
import java.util.List;

public class InfoModuleFragment extends RefreshableFragment {

    RecyclerView recyclerView;
    EmptyView emptyView;

    /**
     * Null data changes nothing on screen. Otherwise each InfoModuleData becomes an
     * InfoModuleEntry, in order. An empty list shows the empty view and hides the list, and a
     * non-empty list does the reverse. A new adapter replaces the old one on every call, and the
     * click listener is attached after setAdapter.
     */
    static void showInfoModules(InfoModuleFragment fragment, InfoModuleRecommandation recommandation) {
        List<InfoModuleData> data = recommandation.getData();
        List<InfoModuleItem> list;
        if (data == null) {
            list = null;
        } else {
            list = new ArrayList<>();
            for (InfoModuleData moduleData : data) {
                list.add(new InfoModuleEntry(moduleData));
            }
        }
        if (list != null) {
            fragment.emptyView.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
            fragment.recyclerView.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
            InfoModuleAdapter adapter = new InfoModuleAdapter();
            adapter.items = list;
            adapter.notifyDataSetChanged();
            fragment.recyclerView.setAdapter(adapter);
            adapter.onItemClickListener = new InfoModuleItemClickListener(fragment);
        }
    }

    /**
     * This does exactly what endRefreshing does.
     */
    static void stopRefreshing(InfoModuleFragment fragment) {
        fragment.swipeRefreshLayout.setRefreshing(false);
    }

    static void endRefreshing(InfoModuleFragment fragment) {
        fragment.swipeRefreshLayout.setRefreshing(false);
    }

    @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // With attachToRoot true, inflate returns the root. So view is this SwipeRefreshLayout,
        // and it must also be a ScrollableLayout for the cast below.
        swipeRefreshLayout = (SwipeRefreshLayout) inflater.inflate(R.layout.swipetoload_layout, container, false);
        View view = inflater.inflate(R.layout.base_swipe_and_recyclerview_layout, swipeRefreshLayout, true);
        setupSwipeRefresh();

        // Set vertical list layout
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_view);
        ((ScrollableLayout) view).setScrollableChild(recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);

        // Add divider item decoration
        recyclerView.addItemDecoration(new DividerDecoration());

        addSubscription(
                TorlaNixApiClient.getInfoModules(1072)
                .subscribe(new InfoModuleSubscriber(this, false)));

        // Set empty view holder
        emptyView = (EmptyView) view.findViewById(R.id.empty_view);

        return view;
    }

    /**
     * Only a top-level fragment hides the two menu items.
     */
    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (getParentFragment() == null) {
            menuHelper.setItemsVisible(false, false);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title bar is set only when the fragment has no parent and is attached.
        if (getParentFragment() == null) {
            String title = getModuleTitle();
            if (isAdded()) {
                TitleHelper.setTitle(title, titleBar);
            }
        }
        recyclerView.setOnScrollListener(new InfoScrollListener(null));
    }

    /**
     * A top-level fragment always uses the default information title. A nested one uses the custom
     * title stored under the InfoModule name, and a missing or empty entry falls back to the
     * default. For example, no entry gives "" and so the default, while "News" returns "News".
     */
    final String getModuleTitle() {
        if (getParentFragment() == null) {
            return getString(R.string.title_information);
        } else {
            final String title =
                    (AppSettings.customTitles.get(ModuleConfig.Module.InfoModule.name()) == null) ? "" :
                    AppSettings.customTitles.get(ModuleConfig.Module.InfoModule.name());
            if (title.isEmpty()) {
                return getString(R.string.title_information);
            } else {
                return AppSettings.customTitles.get(ModuleConfig.Module.InfoModule.name()) == null ? "" :
                        AppSettings.customTitles.get(ModuleConfig.Module.InfoModule.name());
            }
        }
    }

    @Override public void onStart() {
        super.onStart();
        AnalyticsTracker.sendScreen(getString(R.string.screen_info_module));
        AnalyticsTracker.dispatch();
    }

    /**
     * This sends the same request as the first load, with the refresh flag true.
     */
    @Override public void onRefresh() {
        addSubscription( TorlaNixApiClient.getInfoModules(1072).subscribe(new InfoModuleSubscriber(this, true)));
    }

}
