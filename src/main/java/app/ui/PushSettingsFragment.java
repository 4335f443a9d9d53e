package app.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.torlanix.data.model.notify.NotifyProfile;
import com.torlanix.data.model.notify.NotifyProfileReturnCode;
import com.torlanix.retrofit.TorlaNixApiClient;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Settings screen that lists the push switches, the referee row and account and cache actions.
 * Every row is rebuilt from the stored preferences by loadItems.
 */
public class PushSettingsFragment extends app.ui.BaseFragment {
    // Encoded data for the string built by decode().
    private static final byte[] STRING_DATA = new byte[]{44, 98, -18, -28, 3, -4, -5, 6, -3};
    // Control-flow counters; they do not affect any result.
    private static int flowSeed = 0;
    private static int flowState = 1;
    ArrayList<ListItem2> items;
    PushSettingsAdapter adapter;
    boolean requireLogin;
    /**
     * This is one past the referee row's position, because it is taken from items.size() right
     * after the row is added. Readers use refereeItemIndex - 1.
     */
    int refereeItemIndex;
    /**
     * Set to true only by a referee-setting reply whose code is API0001. Until then, tapping the
     * referee row defers navigation.
     */
    boolean loaded = false;
    boolean employeeColumnVisible;
    boolean developerMode;
    NotifyProfileReturnCode profileData;
    /**
     * refreshPending and reloadAfterLoad together mean the referee row was tapped before the
     * setting arrived. The subscriber then opens the worker page itself.
     */
    boolean refreshPending = false;
    boolean reloadAfterLoad = false;

    public PushSettingsFragment() {
    }

    /**
     * Calls ensure on the pref_ecoupon preference, reads it back, and sends that value as the
     * ECoupon switch.
     */
    static void toggleEcoupon(PushSettingsFragment fragment) {
        PushPreferences.Snapshot snapshot = PushPreferences.from(MainApplication.getInstance());
        snapshot.ensure("pref_ecoupon", snapshot.prefs);
        fragment.updatePushSwitch(PushSwitchType.ECoupon, PushPreferences.Snapshot.getValue("pref_ecoupon", snapshot.prefs));
    }

    static void reloadItems(PushSettingsFragment fragment, PushPreferences.Snapshot snapshot) {
        fragment.loadItems(snapshot);
    }

    static PushPreferences.Snapshot currentPreferences(PushSettingsFragment fragment) {
        return PushPreferences.from(MainApplication.getInstance());
    }

    /**
     * Does nothing while detached. The content page is opened with its home button turned off.
     */
    static void openContentPage(PushSettingsFragment fragment) {
        if(fragment.getActivity() != null) {
            FragmentActivity activity = fragment.getActivity();
            Bundle bundle = new Bundle();
            bundle.putBoolean("com.torlanix.extra.loadHomeBtn", false);
            Navigator builder = new Navigator();
            builder.targetClass = ContentPageFragment.class;
            builder.tag = "com.torlanix.CONTENT_REDIRECT";
            builder.enterAnimRes = 2130968611;
            builder.exitAnimRes = 2130968606;
            builder.args = bundle;
            builder.start(activity);
        }
    }

    /**
     * Uses hostActivity rather than getActivity(). The info fragment goes on the back stack, so
     * Back returns here.
     */
    static void showInfoPage(PushSettingsFragment fragment) {
        AppCompatActivity activity = fragment.hostActivity;
        if(activity != null) {
            FragmentLauncher launcher = FragmentLauncher.create();
            launcher.containerId = 2131689621;
            launcher.fragment = new InfoFragment();
            launcher.addToBackStack = true;
            launcher.build().launch(activity);
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2130903349, container, false);
        RecyclerView recyclerView = (RecyclerView)view.findViewById(2131690494);
        // The adapter must exist before loadItems, because the referee request started there calls
        // notifyDataSetChanged on it when the reply comes.
        this.adapter = new PushSettingsAdapter(this);
        this.loadItems(PushPreferences.from(MainApplication.getInstance()));
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        recyclerView.setAdapter(this.adapter);
        return view;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The message is shown only while the fragment is attached, since it reads from
        // hostActivity.
        if(this.isAdded()) {
            ToastUtils.show(this.hostActivity, this.hostActivity.getString(2131230820));
        }

    }

    public void onStart() {
        super.onStart();
        AnalyticsTracker.trackScreen(this.getString(2131231287));
        AnalyticsTracker.sendPending();
    }

    public void onResume() {
        super.onResume();
        // The notify profile is requested again on every resume. While profileData is null,
        // updatePushSwitch sends nothing.
        this.addSubscription(TorlaNixApiClient.getNotifyProfile(new GuidRequest().withKey("com.torlanix.app.guid")).subscribe(new GuidSubscriber(this)));
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menuHelper.setItemsVisible(false, false);
        inflater.inflate(2131755020, menu);
        MenuItem item = menu.findItem(2131690774);
        // If the layout has no such item, no long-press listener is attached and developer mode
        // can never be turned on.
        if(item == null) {
            return;
        }

        View.OnLongClickListener listener = new MenuLongClickListener(this, item);
        item.getActionView().findViewById(2131689612).setOnLongClickListener(listener);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case 2131690774:
                // A plain tap does nothing until a long press has set developerMode. The item is
                // consumed either way.
                if(this.developerMode) {
                    (new AlertDialog.Builder(this.getActivity())).setMessage(this.getString(2131231350)).setPositiveButton(this.getString(2131231555), (new PositiveClickListener(this))).setNegativeButton(this.getString(2131230885), (new NegativeClickListener(this))).show();
                }

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    // Builds a six-character string from STRING_DATA, starting after the given offset.
    private static String decode(byte offset, byte unusedFirst, byte unusedSecond) {
        byte[] data = STRING_DATA;
        int value = 0 + 50;
        int index = -1;
        // Position is incremented before its first read, so with offset -1 the reads cover data
        // indices 4 to 8.
        int position = offset + 4;
        byte[] chars = new byte[6];
        while (true) {
            position++;
            index++;
            // Each character is the previous one minus the next data byte minus one. The first
            // comes from the starting value.
            chars[index] = (byte) value;
            if (index == 5) {
                return new String(chars, 0);
            }
            byte delta = data[position];
            flowSeed = (flowState + 75) % 128;
            value = value - delta - 1;
        }
    }

    /**
     * Builds a new list each call. The e-coupon row depends on containsSeptenary and the referee
     * row on containsQuaternary.
     */
    private void loadItems(PushPreferences.Snapshot snapshot) {
        this.items = new ArrayList();
        this.items.add(new HeaderItem(this.getString(2131231743)));
        this.items.add(new SwitchItem(2130837925, this.getString(2131231751), this.getString(2131231750), PushPreferences.Snapshot.getValue("pref_serv_reply", snapshot.prefs), new ServiceReplyToggleRunnable(this)));
        this.items.add(new SwitchItem(2130837938, this.getString(2131231749), this.getString(2131231748), PushPreferences.Snapshot.getValue("pref_promotion", snapshot.prefs), new PromotionToggleRunnable(this)));
        this.items.add(new SwitchItem(2130837922, this.getString(2131231746), this.getString(2131231745), PushPreferences.Snapshot.getValue("pref_price_drop", snapshot.prefs), new PriceDropToggleRunnable(this)));
        this.items.add(new SwitchItem(2130837924, this.getString(2131231759), this.getString(2131231758), PushPreferences.Snapshot.getValue("pref_trades_order", snapshot.prefs), new TradesOrderToggleRunnable(this)));

        if(SettingsKeyLookup.containsSeptenary()) {
            this.items.add(new SwitchItem(2130837958, this.getString(2131231742), this.getString(2131231741), PushPreferences.Snapshot.getValue("pref_ecoupon", snapshot.prefs), new EcouponToggleRunnable(this)));
        }

        this.items.add(new DividerItem());
        this.items.add(new HeaderItem(this.getString(2131231744)));
        this.items.add(new SubtitleItem(2130837914, this.getString(2131231760), decode((byte) -1, (byte) 0, (byte) 0).intern(), (Runnable)null));
        this.items.add(new SubtitleItem(2130837936, this.getString(2131231753), this.getString(2131231752), new OpenLoginRunnable(this)));
        if(SettingsKeyLookup.containsQuaternary()) {
            String refereeStore = snapshot.prefs.getString("newrefereeStore", (String)null);
            String refereeName = snapshot.prefs.getString("newrefereeName", (String)null);

            // With a stored referee store, the row only shows it and has no action, so
            // refereeItemIndex is left unchanged.
            if(refereeStore != null) {
                flowState = (flowSeed + 57) % 128;
                this.items.add(new SubtitleItem(2130837937, this.getString(2131231631), String.format(this.getString(2131231755), refereeStore, refereeName), (Runnable)null));
            } else {
                flowState = (flowSeed + 103) % 128;
                // No stored referee yet: fetch the referee settings from the server.
                this.addSubscription(TorlaNixApiClient.getLocationRefereeSetting(1072).subscribe(new RefereeSettingSubscriber(this)));
                this.items.add(new SubtitleItem(2130837937, this.getString(2131231631), this.getString(2131231754), new RefreshRunnable(this)));
                // Must run right after the referee row is added. RefereeSettingSubscriber updates
                // items.get(refereeItemIndex - 1).
                this.refereeItemIndex = this.items.size();
            }
        }

        this.items.add(new SimpleItem(2130837923, this.getString(2131231747), new OpenMemberRunnable(this)));
        this.items.add(new SimpleItem(2130837939, this.getString(2131231757), new OpenSupportRunnable(this)));
        this.items.add(new SimpleItem(2130837912, this.getString(2131231740), new ClearCacheRunnable(this)));
        this.items.add(new SimpleItem(2130837912, this.getString(2131231738), new ClearSearchHistoryRunnable(this)));
        this.items.add(new SimpleItem(2130837919, this.getString(2131231737), new OpenAboutRunnable(this)));
    }

    /**
     * Does nothing while profileData is null. Otherwise every profile whose type equals the enum
     * name gets the new value, and the whole profile is sent.
     */
    final void updatePushSwitch(PushSwitchType switchType, boolean switchValue) {
        if(this.profileData == null) {
            return;
        }

        Iterator iterator = this.profileData.Data.APPPushProfileList.iterator();

        while(iterator.hasNext()) {
            NotifyProfile profile = (NotifyProfile)iterator.next();
            if(profile.type.equals(switchType.name())) {
                profile.switchValue = switchValue;
            }
        }

        if(this.profileData != null) {
            this.addSubscription(TorlaNixApiClient.updateNotifyProfile(this.profileData).subscribe(new BaseSubscriber() {
                public void onNext(Object o) {
                }
            }));
        }

    }
}
