/*
 * Runs the launch screen: each resume checks connectivity and, when online, shows the welcome
 * layout and starts two independent loads, a chained shop-data request and the Facebook SDK's
 * deferred app-link fetch, while offline it shows an offline view with a retry-style click
 * listener. Four readiness flags are cleared at the start of every load, set through public static
 * methods that take the activity, and checked by redirectIfReady, which only records the launch
 * source and posts the redirect once all four are true. Rx subscriptions are dropped on pause and
 * on reload, and event-bus registration spans onStart to onStop, so GCM registration results are
 * handled only while the activity is started.
 */
package com.torlanix;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.facebook.applinks.AppLinkData;
import com.torlanix.event.GCMFailEvent;
import com.torlanix.event.GCMRegEvent;
import com.torlanix.retrofit.TorlaNixApiClient;

import app.ui.AnalyticsTracker;
import app.ui.AppState;
import app.ui.AuthRestoreRunnable;
import app.ui.BaseActivity;
import app.ui.CookieHelper;
import app.ui.AuthPreferences;
import app.ui.DeferredAppLinkHandler;
import app.ui.EventBusProvider;
import app.ui.FollowUpDataMapper;
import app.ui.GuidRegistrationSubscriber;
import app.ui.InitialDataMapper;
import app.ui.LoadingManager;
import app.ui.LoginHelper;
import app.ui.OfflineClickListener;
import app.ui.OfflineView;
import app.ui.PushTokenSubscriber;
import app.ui.R;
import app.ui.RedirectRunnable;
import app.ui.ScreenNavigator;
import app.ui.ShopDataSubscriber;
import app.ui.SourceTracker;
import app.ui.StartupFlags;
import app.ui.StartupManager;
import app.ui.TargetIntents;
import app.ui.UserProfilePref;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class WelcomePageActivity extends BaseActivity {

    /**
     * Holds the shop-data chain and any push-token or GUID registration; clear() in onPause and
     * resetAndFetchLinks unsubscribes them all but, unlike unsubscribe(), leaves the composite
     * usable for later adds.
     */
    private CompositeSubscription subscriptions
            = new CompositeSubscription();

    /**
     * These four flags gate redirectIfReady and are reset together in resetAndFetchLinks, so a
     * redirect needs all four set again after the latest reload.
     */
    private boolean dataReady;
    private boolean deepLinkReady;
    private boolean serverReady;
    private boolean initDone;

    private CookieHelper cookieHelper;
    private LoginHelper loginHelper;

    private boolean resultFlag = false;
    private RedirectRunnable redirectRunnable;
    /**
     * The no-argument Handler binds to the looper of the constructing thread; activities are
     * created on the main thread, so the posted redirect runs there.
     */
    private final Handler mainHandler = new Handler();

    private LoadingManager.Listener loadingListener;

    private OfflineView offlineView;

    public WelcomePageActivity() {
        // Created once so onDestroy can remove the very instance that redirectIfReady posts.
        redirectRunnable = new RedirectRunnable(this);
    }

    public static LoginHelper getLoginHelper(WelcomePageActivity activity) {
        return activity.loginHelper;
    }

    public static void navigateNext(WelcomePageActivity activity) {
        new ScreenNavigator(activity).navigate(1);
    }

    public static void hideOfflineContent(WelcomePageActivity activity) {
        if (activity.offlineView != null) {
            // offlineView is assigned only in onResume's offline branch, so this is a no-op for an
            // activity that has only been online; INVISIBLE keeps the content's layout space.
            activity.offlineView.content.setVisibility(View.INVISIBLE);
        }
    }

    public static Class getTargetClass(WelcomePageActivity activity) {
        return TargetIntents.getTargetClass(activity.getIntent());
    }

    // the flag is always set, whatever value is passed
    public static boolean setDataReady(WelcomePageActivity activity, boolean ready) {
        activity.dataReady = true;
        return true;
    }

    // starts the restore only when an auth cookie is stored but no token is set
    public static void restoreAuthIfNeeded(WelcomePageActivity activity) {
        UserProfilePref userProfilePref = new UserProfilePref();
        boolean hasAuthCookie = AuthPreferences.get(activity).prefs
                .getString("com.torlanix.cookie.auth", null) != null;
        // The restore starts only for an empty-string token; a null token makes "".equals return
        // false, so no restore runs.
        if (hasAuthCookie && "".equals(userProfilePref.getAuthToken())) {
            // Runs on its own thread outside the subscriptions, so onPause does not stop it.
            new Thread(new AuthRestoreRunnable(activity)).start();
        }
    }

    public static boolean hasTargetData(WelcomePageActivity activity) {
        // Each null check short-circuits before the next call, so a missing intent or extras
        // yields false instead of throwing.
        return activity.getIntent() != null && activity.getIntent().getExtras() != null
                && activity.getIntent().getExtras().containsKey(TargetIntents.EXTRA_TARGET_DATA);
    }

    // the flag is always set, whatever value is passed
    public static boolean setServerReady(WelcomePageActivity activity, boolean ready) {
        activity.serverReady = true;
        return true;
    }

    public static void reload(WelcomePageActivity activity) {
        activity.resetAndFetchLinks();
    }

    public static boolean setResultFlag(WelcomePageActivity activity, boolean flag) {
        activity.resultFlag = flag;
        return flag;
    }

    public static LoadingManager.Listener getLoadingListener(WelcomePageActivity activity) {
        return activity.loadingListener;
    }

    // the flag is always set, whatever value is passed
    public static boolean setInitDone(WelcomePageActivity activity, boolean done) {
        activity.initDone = true;
        return true;
    }

    public static boolean hasTargetClass(WelcomePageActivity activity) {
        return activity.getIntent() != null && activity.getIntent().getExtras() != null
                && activity.getIntent().getExtras().containsKey(TargetIntents.EXTRA_TARGET_CLASS);
    }

    // the flag is always set, whatever value is passed
    public static boolean setDeepLinkReady(WelcomePageActivity activity, boolean ready) {
        activity.deepLinkReady = true;
        return true;
    }

    public static CookieHelper getCookieHelper(WelcomePageActivity activity) {
        return activity.cookieHelper;
    }

    // once all loading steps are done, records the launch source and posts the redirect
    public static void redirectIfReady(WelcomePageActivity activity) {
        // Any earlier call, with one or more flags still false, returns with no side effects.
        if (!(activity.dataReady && activity.deepLinkReady && activity.initDone && activity.serverReady)) {
            return;
        }

        SourceTracker sourceTracker = new SourceTracker(activity);
        Intent intent = activity.getIntent();
        Bundle extras = intent.getExtras();

        // A launch counts as coming from GCM only when this extra holds exactly "FromGcm".
        boolean fromGcm = extras != null
                && extras.containsKey("com.torlanix.welcomepageactivity.fromwhere")
                && extras.get("com.torlanix.welcomepageactivity.fromwhere").equals("FromGcm");

        if (fromGcm) {
            String frCode = intent.getStringExtra("com.torlanix.welcomepageactivity.frcode");
            // A missing or empty frcode falls back to "direct".
            if (frCode != null && !frCode.isEmpty()) {
                sourceTracker.setSource(frCode);
            } else {
                sourceTracker.setSource("direct");
            }
        } else {
            String scheme = intent.getScheme();
            // Only "http" or the app's own scheme mark the source "ref"; any other scheme, "https"
            // for example, leaves the source untouched.
            if (scheme != null
                    && ("http".equals(scheme) || activity.getString(R.string.app_scheme).equals(scheme))) {
                sourceTracker.setSource("ref");
            }
        }

        activity.mainHandler.post(activity.redirectRunnable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsTracker.init();
        AppState.getInstance().enabled = false;
        cookieHelper = new CookieHelper();
        loadingListener = new LoadingManager.Listener();
        AnalyticsTracker.attach(WelcomePageActivity.this);

        Intent startIntent = getIntent();

        // Tracking happens only for launches that carry a data URI, such as links; a plain
        // launcher start has none.
        if (startIntent != null) {
            Uri uri = startIntent.getData();

            if (uri != null) {
                AnalyticsTracker.trackUri(uri);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBusProvider.getDefault().register(this, false, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (StartupFlags.enabled) {
            StartupManager.getInstance().setActive(false);
        }

        // getActiveNetworkInfo returns null without any network, and a connecting network counts
        // as online.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            // The layout is set again on every resume, so coming back online replaces the offline
            // layout.
            setContentView(R.layout.activity_welcome);
            View background = findViewById(R.id.welcome_background);
            background.setBackgroundColor(Color.BLACK);

            resetAndFetchLinks();
        } else {
            setContentView(R.layout.activity_welcome_offline);
            offlineView = ((OfflineView) findViewById(R.id.offline_view));
            offlineView.setOnOfflineClickListener(new OfflineClickListener(this));

        }
    }

    private void resetAndFetchLinks() {
        // Clearing first cancels a previous chain still in flight, so it cannot feed results into
        // the flags reset below.
        subscriptions.clear();

        // loginHelper is assigned only here, so the type 0 push registration uses the helper from
        // the latest reload.
        loginHelper = new LoginHelper(this);

        deepLinkReady = false;
        dataReady = false;
        initDone = false;
        serverReady = false;

        loadShopData();

        // This fetch is not held in subscriptions, so pausing does not cancel it.
        AppLinkData.fetchDeferredAppLinkData(this, new DeferredAppLinkHandler(this));
    }

    private void loadShopData() {

        // Each stage receives the activity, so the mappers and subscriber can reach its state
        // through the static accessors.
        Subscription shopData = TorlaNixApiClient.fetchShopData()
                .flatMap(new InitialDataMapper(this))
                .flatMap(new FollowUpDataMapper(this))
                .subscribe(new ShopDataSubscriber(this));

        subscriptions.add(shopData);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // when activity resume, we fetch links again
        // when leave the page, remove subscription
        subscriptions.clear();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusProvider.getDefault().unregister(this);
    }

    public void onEventMainThread(GCMRegEvent event) {
        // Removing the sticky copy stops it being delivered again on the next register in onStart.
        EventBusProvider.getDefault().removeStickyEvent(event);
        handleGcmRegistration(event.mRegId, event.mType);
    }

    private void handleGcmRegistration(String regId, int type) {
        // Type 0 registers the token with the login auth key, type 1 registers it against the
        // stored GUID, and any other type is ignored.
        if (type == 0) {
            String authKey = loginHelper.getAuthKey();
            subscriptions.add(TorlaNixApiClient.registerPushToken(authKey, 1072, regId)
                    .subscribe(new PushTokenSubscriber(this)));
        } else if (type == 1){
            UserProfilePref userProfilePref = new UserProfilePref();
            String guid = userProfilePref.getString("com.torlanix.app.guid");
            // A failure event passes "" as regId, which is not null, so with type 1 and a stored
            // GUID the GUID is still registered with an empty id.
            if (!guid.isEmpty() && regId != null) {
                subscriptions.add(TorlaNixApiClient.registerGuid(guid, regId)
                                .subscribe(new GuidRegistrationSubscriber(this, regId))
                );
            }
        }
    }

    public void onEventMainThread(GCMFailEvent event) {
        EventBusProvider.getDefault().removeStickyEvent(event);
        // The failure reuses the success path with an empty registration id.
        handleGcmRegistration("", event.mType);
    }

    @Override
    protected void onDestroy() {
        // Removing the pending redirect before teardown keeps it from running after the activity
        // is destroyed.
        mainHandler.removeCallbacks(redirectRunnable);
        super.onDestroy();

    }

}
