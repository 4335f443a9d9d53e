/*
 * Shows a settings screen as a RecyclerView list. loadItems builds the rows from stored push
 * preferences, and each row carries an optional Runnable action. Switch rows flip a preference and
 * call updatePushSwitch, which edits the server notification profile held in profileData and
 * uploads it; while profileData is null, a toggle changes only local preferences. The referee row
 * shares loaded, requireLogin, employeeColumnVisible, refreshPending, reloadAfterLoad and
 * refereeItemIndex with RefreshRunnable and RefereeSettingSubscriber, which fetch the referee
 * setting and open the worker page. A long press on the developer menu item sets developerMode,
 * after which selecting that item shows a push on/off dialog.
 */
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

public class PushSettingsFragment extends BaseFragment {
    // Encoded data for the string built by decode().
    private static final byte[] STRING_DATA = new byte[]{44, 98, -18, -28, 3, -4, -5, 6, -3};
    // Control-flow counters; they do not affect any result.
    private static int flowSeed = 0;
    private static int flowState = 1;
    /**
     * Rows in display order. loadItems replaces the whole list on each call.
     */
    ArrayList<ListItem> items;
    PushSettingsAdapter adapter;
    /**
     * The referee setting's login flag, copied from a successful reply. It chooses between
     * ActivityLauncher.openWorkerPage and navigating to WorkerFragment.
     */
    boolean requireLogin;
    /**
     * Holds the referee row's position plus one, because it is set to items.size() right after the
     * row is added; readers subtract 1. It is set only when no referee store is saved.
     */
    int refereeItemIndex;
    /**
     * Becomes true once a successful referee setting reply is handled. Until then a tap on the
     * referee row fetches the setting instead of opening the worker page.
     */
    boolean loaded = false;
    /**
     * Passed on unchanged to the worker page, either as an argument to openWorkerPage or under the
     * isshow.worker bundle key.
     */
    boolean employeeColumnVisible;
    /**
     * Set by a long press on the developer item and never cleared in this class;
     * onOptionsItemSelected shows the push dialog only while it is true.
     */
    boolean developerMode;
    /**
     * Server notification profile. While it is null, updatePushSwitch returns without editing or
     * uploading anything.
     */
    NotifyProfileReturnCode profileData;
    /**
     * True from a referee row tap until the worker page has been opened or a referee reply has
     * been handled.
     */
    boolean refreshPending = false;
    /**
     * Set when a referee tap arrives before the setting has loaded, so that the following
     * successful reply opens the worker page.
     */
    boolean reloadAfterLoad = false;

    public PushSettingsFragment() {
    }

    /**
     * Toggles the pref_ecoupon preference, reads it back, and sends that value as the
     * ECoupon switch.
     */
    static void toggleEcoupon(PushSettingsFragment fragment) {
        PushPreferences.Snapshot snapshot = PushPreferences.from(MainApplication.getInstance());
        snapshot.toggle("pref_ecoupon", snapshot.prefs);
        fragment.updatePushSwitch(PushSwitchType.ECoupon, PushPreferences.Snapshot.getValue("pref_ecoupon", snapshot.prefs));
    }

    /**
     * Lets code outside the class rerun the private loadItems with a given snapshot. The rebuilt
     * list replaces items.
     */
    static void reloadItems(PushSettingsFragment fragment, PushPreferences.Snapshot snapshot) {
        fragment.loadItems(snapshot);
    }

    /**
     * Ignores the fragment and returns a new snapshot of the application-wide push preferences.
     */
    static PushPreferences.Snapshot currentPreferences(PushSettingsFragment fragment) {
        return PushPreferences.from(MainApplication.getInstance());
    }

    /**
     * Opens ContentPageFragment through the content-redirect action with slide animations, passing
     * loadHomeBtn as false. Does nothing while the fragment is detached.
     */
    static void openContentPage(PushSettingsFragment fragment) {
        if(fragment.getActivity() != null) {
            FragmentActivity activity = fragment.getActivity();
            Bundle bundle = new Bundle();
            bundle.putBoolean("com.torlanix.extra.loadHomeBtn", false);
            Navigator builder = new Navigator();
            builder.targetClass = ContentPageFragment.class;
            builder.action = "com.torlanix.CONTENT_REDIRECT";
            builder.enterAnimRes = R.anim.slide_in_right;
            builder.exitAnimRes = R.anim.slide_out_left;
            builder.args = bundle;
            builder.start(activity);
        }
    }

    /**
     * Adds InfoFragment into parent_container of hostActivity (not getActivity()) and puts the
     * transaction on the back stack, so Back returns to this screen.
     */
    static void showInfoPage(PushSettingsFragment fragment) {
        AppCompatActivity activity = fragment.hostActivity;
        if(activity != null) {
            FragmentLauncher launcher = FragmentLauncher.create();
            launcher.containerId = R.id.parent_container;
            launcher.fragment = new InfoFragment();
            launcher.addToBackStack = true;
            launcher.build().launch(activity);
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_push_settings, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.settings_recycler);
        // The adapter is created before loadItems runs. loadItems may start a referee request, and
        // that request's subscriber later calls adapter.notifyDataSetChanged, so the adapter must
        // already exist.
        this.adapter = new PushSettingsAdapter(this);
        this.loadItems(PushPreferences.from(MainApplication.getInstance()));
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        recyclerView.setAdapter(this.adapter);
        return view;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // isAdded() prevents the toast from using hostActivity after the fragment has been
        // detached.
        if(this.isAdded()) {
            ToastUtils.show(this.hostActivity, this.hostActivity.getString(R.string.settings_message));
        }

    }

    public void onStart() {
        super.onStart();
        // The screen is reported on every start, and pending analytics are sent right after.
        AnalyticsTracker.trackScreen(this.getString(R.string.screen_push_settings));
        AnalyticsTracker.sendPending();
    }

    public void onResume() {
        super.onResume();
        // Runs on every resume. The notification profile is requested with the stored app GUID,
        // and the reply is handled by GuidSubscriber.
        this.addSubscription(TorlaNixApiClient.getNotifyProfile(new GuidRequest().withKey("com.torlanix.app.guid")).subscribe(new GuidSubscriber(this)));
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menuHelper.setItemsVisible(false, false);
        inflater.inflate(R.menu.menu_push_settings, menu);
        MenuItem item = menu.findItem(R.id.settings_developer_item);
        // The developer item may be missing from the inflated menu; if it is, no long-press hook
        // is installed.
        if(item == null) {
            return;
        }

        View.OnLongClickListener listener = new MenuLongClickListener(this, item);
        // The hook is set on a view inside the item's action view. A long press there sets
        // developerMode and then calls onOptionsItemSelected with this item.
        item.getActionView().findViewById(R.id.settings_developer_view).setOnLongClickListener(listener);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case R.id.settings_developer_item:
                // Without a prior long press, the tap is consumed with no dialog, yet still
                // returns true.
                if(this.developerMode) {
                    new AlertDialog.Builder(this.getActivity()).setMessage(this.getString(R.string.developer_mode_message)).setPositiveButton(this.getString(R.string.developer_mode_on), new PositiveClickListener(this)).setNegativeButton(this.getString(R.string.developer_mode_off), new NegativeClickListener(this)).show();
                }

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    // Builds a six-character string from STRING_DATA, starting after the given offset.
    private static String decode(byte offset, byte unusedFirst, byte unusedSecond) {
        byte[] data = STRING_DATA;
        // Starting character code. Each later character is the previous one minus the next data
        // byte minus 1.
        int value = 0 + 50;
        int index = -1;
        // The read position starts at offset + 4 and is incremented before every read, so an
        // offset of -1 reads data[4] through data[8].
        int position = offset + 4;
        byte[] chars = new byte[6];
        while (true) {
            position++;
            index++;
            // Only the low 8 bits of the running int value are kept.
            chars[index] = (byte) value;
            // Six characters are stored and the loop returns before a sixth read, so exactly five
            // data bytes are consumed.
            if (index == 5) {
                // With a high byte of 0, each char is the unsigned value of its byte, from 0 to
                // 255.
                return new String(chars, 0);
            }
            byte delta = data[position];
            flowSeed = (flowState + 75) % 128;
            value = value - delta - 1;
        }
    }

    /**
     * Builds a new list each call. The e-coupon row depends on containsECouponSwitch and the
     * referee row on containsReferee.
     */
    private void loadItems(PushPreferences.Snapshot snapshot) {
        // Rows are added in display order, and row objects are not reused between calls.
        this.items = new ArrayList();
        this.items.add(new HeaderItem(this.getString(R.string.settings_header_push)));
        // Each switch takes its initial state from the snapshot. Its Runnable toggles the same
        // preference key and then sends the new value to the server.
        this.items.add(new SwitchItem(R.drawable.ic_settings_service_reply, this.getString(R.string.settings_service_reply_title), this.getString(R.string.settings_service_reply_subtitle), PushPreferences.Snapshot.getValue("pref_serv_reply", snapshot.prefs), new ServiceReplyToggleRunnable(this)));
        this.items.add(new SwitchItem(R.drawable.ic_settings_promotion, this.getString(R.string.settings_promotion_title), this.getString(R.string.settings_promotion_subtitle), PushPreferences.Snapshot.getValue("pref_promotion", snapshot.prefs), new PromotionToggleRunnable(this)));
        this.items.add(new SwitchItem(R.drawable.ic_settings_price_drop, this.getString(R.string.settings_price_drop_title), this.getString(R.string.settings_price_drop_subtitle), PushPreferences.Snapshot.getValue("pref_price_drop", snapshot.prefs), new PriceDropToggleRunnable(this)));
        this.items.add(new SwitchItem(R.drawable.ic_settings_trades_order, this.getString(R.string.settings_trades_order_title), this.getString(R.string.settings_trades_order_subtitle), PushPreferences.Snapshot.getValue("pref_trades_order", snapshot.prefs), new TradesOrderToggleRunnable(this)));

        if(SettingsKeyLookup.containsECouponSwitch()) {
            this.items.add(new SwitchItem(R.drawable.ic_settings_ecoupon, this.getString(R.string.settings_ecoupon_title), this.getString(R.string.settings_ecoupon_subtitle), PushPreferences.Snapshot.getValue("pref_ecoupon", snapshot.prefs), new EcouponToggleRunnable(this)));
        }

        this.items.add(new DividerItem());
        this.items.add(new HeaderItem(this.getString(R.string.settings_header_other)));
        // The version subtitle is the interned result of decode(-1, 0, 0). This row is given no
        // action.
        this.items.add(new SubtitleItem(R.drawable.ic_settings_version, this.getString(R.string.settings_version_title), decode((byte) -1, (byte) 0, (byte) 0).intern(), null));
        this.items.add(new SubtitleItem(R.drawable.ic_settings_login, this.getString(R.string.settings_login_title), this.getString(R.string.settings_login_subtitle), new OpenLoginRunnable(this)));
        if(SettingsKeyLookup.containsReferee()) {
            // Only refereeStore decides which branch runs, so refereeName may still be null when
            // it is formatted.
            String refereeStore = snapshot.prefs.getString("newrefereeStore", null);
            String refereeName = snapshot.prefs.getString("newrefereeName", null);

            if(refereeStore != null) {
                flowState = (flowSeed + 57) % 128;
                this.items.add(new SubtitleItem(R.drawable.ic_settings_referee, this.getString(R.string.settings_referee_title), String.format(this.getString(R.string.settings_referee_format), refereeStore, refereeName), null));
            } else {
                flowState = (flowSeed + 103) % 128;
                // No stored referee yet: fetch the referee settings from the server.
                this.addSubscription(TorlaNixApiClient.getLocationRefereeSetting(1072).subscribe(new RefereeSettingSubscriber(this)));
                // A tap on this row runs RefreshRunnable, which either opens the worker page or
                // waits for the setting requested above.
                this.items.add(new SubtitleItem(R.drawable.ic_settings_referee, this.getString(R.string.settings_referee_title), this.getString(R.string.settings_referee_subtitle), new RefreshRunnable(this)));
                // Recorded after the add, so this is the row's index plus 1. For example, without
                // the e-coupon row nine rows come first, so the row sits at index 9 and 10 is
                // stored.
                this.refereeItemIndex = this.items.size();
            }
        }

        this.items.add(new SimpleItem(R.drawable.ic_settings_member, this.getString(R.string.settings_member), new OpenMemberRunnable(this)));
        this.items.add(new SimpleItem(R.drawable.ic_settings_support, this.getString(R.string.settings_support), new OpenSupportRunnable(this)));
        this.items.add(new SimpleItem(R.drawable.ic_settings_clear, this.getString(R.string.settings_clear_cache), new ClearCacheRunnable(this)));
        this.items.add(new SimpleItem(R.drawable.ic_settings_clear, this.getString(R.string.settings_clear_search_history), new ClearSearchHistoryRunnable(this)));
        this.items.add(new SimpleItem(R.drawable.ic_settings_about, this.getString(R.string.settings_about), new OpenAboutRunnable(this)));
    }

    /**
     * Sets switchValue on every profile entry whose type equals the enum constant's name; for
     * example, ECoupon matches the type "ECoupon". If no entry matches, nothing changes, but the
     * whole profile is still uploaded. Returns at once while profileData is null.
     */
    final void updatePushSwitch(PushSwitchType switchType, boolean switchValue) {
        if(this.profileData == null) {
            return;
        }

        Iterator iterator = this.profileData.Data.APPPushProfileList.iterator();

        while(iterator.hasNext()) {
            NotifyProfile profile = (NotifyProfile)iterator.next();
            // equals is called on profile.type, so every entry needs a non-null type.
            if(profile.type.equals(switchType.name())) {
                profile.switchValue = switchValue;
            }
        }

        if(this.profileData != null) {
            // The reply is ignored, because the onNext body is empty.
            this.addSubscription(TorlaNixApiClient.updateNotifyProfile(this.profileData).subscribe(new BaseSubscriber() {
                public void onNext(Object o) {
                }
            }));
        }

    }
}
