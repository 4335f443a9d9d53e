/*
 * Shows a two-column grid of sale pages that are passed in through the fragment arguments, and
 * opens a sale page screen when one is tapped. onCreate reads the category id and the list, and
 * onCreateView builds the grid with 8dp gaps and fills the adapter. onStart and onStop register
 * and unregister with the event bus, so click events posted by the item listeners reach
 * onEventMainThread only while the fragment is started. An empty list only produces a toast once
 * the activity is created.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.event.salepagelistevent.SalePageListClickEvent;

import java.util.ArrayList;

public class FreeGiftSalePageListFragment extends BaseFragment {
    private int categoryId;
    private ArrayList<SalePageShort> salePages;
    private RecyclerView2 recyclerView;
    private SalePageListAdapter salePageAdapter;
    private GridSpacingDecoration spacingDecoration;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These argument keys must match the ones used to build this fragment's Bundle; if a key
        // is missing, getInt falls back to 0.
        this.categoryId = getArguments().getInt("com.torlanix.category.freegiftsalepalgelistfragment.categoryid");
        this.salePages = getArguments().getParcelableArrayList("com.torlanix.category.freegiftsalepalgelistfragment.data");
        this.spacingDecoration = new GridSpacingDecoration();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shoplistfragment_salepagelist, parent, false);
        recyclerView = (RecyclerView2) view.findViewById(R.id.item_list);

        // The gaps are given in dp and converted to pixels for the current screen density below.
        spacingDecoration = new GridSpacingDecoration();
        spacingDecoration.spanCount = 2;
        // applyDimension multiplies 8 by the display density and Math.round makes it a whole pixel
        // count; for example, density 2.625 gives 21px, and density 2.0 gives 16px.
        spacingDecoration.horizontalSpacing = Math.round(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0F, MainApplication.getAppResources()
                        .getDisplayMetrics()));
        spacingDecoration.verticalSpacing = Math.round(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0F, MainApplication.getAppResources()
                        .getDisplayMetrics()));
        recyclerView.addItemDecoration(spacingDecoration);

        // The column count appears three times (decoration spanCount, setViewSpan and the
        // GridLayoutManager), so changing the grid width means changing all three together.
        recyclerView.setViewSpan(2);

        salePageAdapter = new SalePageListAdapter();
        // The items are copied into the adapter only here, so later changes to salePages are not
        // shown unless they are added to the adapter again.
        salePageAdapter.items.addAll(salePages);
        salePageAdapter.notifyDataSetChanged();

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(salePageAdapter);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsTracker.setScreenName(getString(R.string.free_gift_page_title));
        AnalyticsTracker.sendScreenView();
        // The registration here is paired with unregister in onStop, so taps are handled only
        // between start and stop.
        EventBusProvider.getDefault().register(this, false, 0);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusProvider.getDefault().unregister(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // isAdded guards the use of context; an empty list still leaves an empty grid in place and
        // only adds the toast.
        if (isAdded() && salePages.isEmpty()) {
            ToastUtils.show(context, context.getString(R.string.no_salepage_data));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws every row whenever the fragment returns to the foreground, using the same item
        // list.
        salePageAdapter.notifyDataSetChanged();
    }

    /**
     * Runs on the main thread for each posted click, builds SalePageFragment arguments from the
     * tapped sale page id and this fragment's category id with the Shop page source, and starts it
     * with a slide-in-right and slide-out-left animation.
     */
    public void onEventMainThread(SalePageListClickEvent event) {
        SalePageShort salepage = event.getSalePageShort();
        FragmentActivity activity = getActivity();
        Bundle arguments = SalePageFragment.createArguments(salepage.SalePageId, categoryId, PageSource.Shop, null);
        Navigator launcher = new Navigator();
        launcher.enterAnimRes = R.anim.slide_in_right;
        launcher.exitAnimRes = R.anim.slide_out_left;
        launcher.targetClass = SalePageFragment.class;
        launcher.args = arguments;
        launcher.start(activity);
    }
}
