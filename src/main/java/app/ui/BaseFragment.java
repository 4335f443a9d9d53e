/*
 * Records the host in onAttach and turns on the options menu, so that onCreateOptionsMenu builds
 * the menu helper. It also collects subscriptions in one CompositeSubscription, which onDestroy
 * clears.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the app's fragments: keeps the host activity, the menu helper and the subscriptions
 * that end with the fragment.
 */
public class BaseFragment extends Fragment {
    AppCompatActivity hostActivity;
    Context context;
    /** The host whose action bar shows this fragment's title. */
    AppCompatActivity titleBar;
    MenuHelper menuHelper;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // A host that isn't an AppCompatActivity leaves hostActivity and titleBar as they were,
        // which is null on a first attach.
        if (context instanceof AppCompatActivity) {
            this.hostActivity = (AppCompatActivity) context;
            this.titleBar = this.hostActivity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the menu callback never runs and menuHelper stays null.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menuHelper = createMenuHelper(menu);
    }

    /**
     * Subclasses can override this to supply their own helper.
     */
    public MenuHelper createMenuHelper(Menu menu) {
        return new MenuHelpers.Impl(menu);
    }

    void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    @Override
    public void onDestroy() {
        // clear() unsubscribes each held subscription but leaves the composite usable for later
        // additions.
        subscriptions.clear();
        super.onDestroy();
    }
}
