/*
 * Robolectric tests of where the splash WelcomePageActivity sends the user and what it records on
 * the way. They cover the online start, launch-source tracking, the order of shop-data and
 * deferred app-link results, the offline page, push registration, HostActivity's routing of links
 * and notification extras, and cookie handling. next waits for the splash to start an activity and
 * checks that the splash is finishing. go runs a splash for an intent and returns the class it
 * started.
 */
package app.ui;

import android.content.Intent;
import android.net.*;
import com.facebook.applinks.AppLinkData;
import com.torlanix.WelcomePageActivity;
import com.torlanix.data.model.NotifyMessage;
import com.torlanix.event.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import shopserver.ShopServer;

import static app.ui.CookieHelper.*;
import static app.ui.ShareCodes.*;
import static app.ui.TestSupport.idleUntil;
import static org.junit.Assert.*;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    static ShopServer s;
    /**
     * S names both the preferences file and, with .launch appended, the key under which the launch
     * source is stored.
     */
    String W = "com.torlanix.welcomepageactivity.", A = "com.torlanix.cookie.auth", S = "com.torlanix.source",
            H = HostActivity.class.getName(), SP = SalePageActivity.class.getName();
    MainApplication app = MainApplication.getInstance();
    /**
     * The salepage URL in the app's own scheme; the tests append an id to it.
     */
    String O = app.getString(R.string.app_scheme) + "://salepage/";

    @BeforeClass public static void up() throws Exception {
        s = ShopServer.start();
    }
    @AfterClass public static void down() throws Exception { s.shutdown(); }

    Intent next(WelcomePageActivity a) throws Exception {
        Intent[] n = {null};
        // The array lets the lambda keep the intent it polled, because getNextStartedActivity
        // removes that intent from Robolectric's queue.
        idleUntil(() -> (n[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertTrue(a.isFinishing());
        return n[0];
    }
    String cls(Intent i) { return i.getComponent().getClassName(); }
    WelcomePageActivity splash(Intent i) {
        TestSupport.noAdService();
        return buildActivity(WelcomePageActivity.class, i).setup().get();
    }
    String go(Intent i) throws Exception { return cls(next(splash(i))); }
    String src() { return app.getSharedPreferences(S, 0).getString(S + ".launch", null); }
    Intent view(String u) { return new Intent(Intent.ACTION_VIEW, Uri.parse(u)); }

    @Test public void splashOnline() throws Exception {
        // The settings are cleared first, so the values checked below must come from this start.
        AppSettings.settings.clear();
        assertEquals(H, go(new Intent(Intent.ACTION_MAIN)));
        assertEquals("$", AppSettings.settings.get("CurrencySymbol"));
        assertEquals("熱銷排行", AppSettings.customTitles.get("Ranking"));
    }

    @Test public void launchSources() throws Exception {
        var g = new Intent().putExtra(W + "fromwhere", "FromGcm");
        // A push launch with frcode F9 records F9. A salepage scheme link records ref. A plain
        // push launch followed by a link to the shop URL records direct.
        go(new Intent(g).putExtra(W + "frcode", "F9"));
        assertEquals("F9", src());
        go(view(O + 1));
        assertEquals("ref", src());
        go(g);
        go(view(JsonHolder.getUrl()));
        assertEquals("direct", src());
        // A target class and bundle in the extras send the splash straight to that class with the
        // bundle's extras, which here means SalePageActivity with k=v.
        var n = next(splash(new Intent().putExtra(TargetIntents.EXTRA_TARGET_CLASS, SalePageActivity.class)
                .putExtra(TargetIntents.EXTRA_TARGET_DATA, new Intent().putExtra("k", "v").getExtras())));
        assertEquals(SP + "v", cls(n) + n.getStringExtra("k"));
    }

    /**
     * Only creates the splash and runs both data mappers by hand with null; lastFlagWins starts
     * each of its two cases from this point.
     */
    WelcomePageActivity early() {
        var a = buildActivity(WelcomePageActivity.class).create().get();
        new InitialDataMapper(a).call(null);
        new FollowUpDataMapper(a).call(null);
        return a;
    }
    void none(WelcomePageActivity a) throws Exception { idleUntil(() -> true); assertNull(shadowOf(a).getNextStartedActivity()); }

    /**
     * Completed shop data alone starts nothing, and a deferred link that arrives later opens its
     * URL and records ref. In the second case, a null link comes first and starts nothing, and the
     * later shop-data error leads to HostActivity.
     */
    @Test public void lastFlagWins() throws Exception {
        var a = early();
        new ShopDataSubscriber(a).onCompleted();
        none(a);
        var r = ShareHelper.buildShareUrl(SALE_PAGE, 7);
        new DeferredAppLinkHandler(a).onDeferredAppLinkDataFetched(AppLinkData.createFromAlApplinkData(
                new Intent().putExtra("al_applink_data", new Intent().putExtra("target_url", r).getExtras())));
        assertEquals(r, next(a).getDataString());
        assertEquals("ref", src());
        a = early();
        new DeferredAppLinkHandler(a).onDeferredAppLinkDataFetched(null);
        none(a);
        new ShopDataSubscriber(a).onError(new Exception());
        assertEquals(H, cls(next(a)));
    }

    @Test public void splashOffline() throws Exception {
        var cm = app.getSystemService(ConnectivityManager.class);
        var on = cm.getActiveNetworkInfo();
        // While there is no network, clicking the offline content keeps it shown. Once the network
        // is back, a click hides it and the splash goes on to HostActivity.
        shadowOf(cm).setActiveNetworkInfo(null);
        var a = splash(null);
        var c = a.<OfflineView>findViewById(R.id.offline_view).content;
        c.performClick();
        assertTrue(c.isShown());
        shadowOf(cm).setActiveNetworkInfo(on);
        c.performClick();
        assertFalse(c.isShown());
        assertEquals(H, cls(next(a)));
    }

    @Test public void pushRegistration() throws Exception {
        app.getSharedPreferences(A, 0).edit().putString(A, "K").commit();
        var u = new UserProfilePref();
        var a = splash(null);
        var bus = EventBusProvider.getDefault();
        // Index 0 stores the id as the guid and index 1 stores it as the regid, as the two waits
        // show.
        bus.postSticky(new GCMRegEvent("R1", 0));
        idleUntil(() -> "R1".equals(u.getString("com.torlanix.app.guid")));
        bus.postSticky(new GCMRegEvent("R2", 1));
        idleUntil(() -> "R2".equals(u.getString("com.torlanix.app.regid")));
        // After failure events for both indexes, the server still holds one push token for K and
        // one guid registration for R1, each printed with an empty value, and the auth token is
        // still K.
        bus.postSticky(new GCMFailEvent(1));
        bus.postSticky(new GCMFailEvent(0));
        idleUntil(() -> "{K=}{R1=}".equals(s.getPushTokens() + "" + s.getGuidRegistrations()) && "K".equals(u.getAuthToken()));
        u.setAuthToken("T");
        // An auth token that is already set, T here, is left as it is.
        WelcomePageActivity.restoreAuthIfNeeded(a);
        assertEquals("T", u.getAuthToken());
    }

    /**
     * Builds HostActivity for the intent and returns the intent it started, or null if it started
     * none.
     */
    Intent host(Intent i) { return shadowOf(buildActivity(HostActivity.class, i).setup().get()).getNextStartedActivity(); }
    void opens(String id, Intent i) {
        var n = host(i);
        // The started class followed by its action must equal SalePageActivity followed by the id,
        // so the id travels as the action.
        assertEquals(SP + id, cls(n) + n.getAction());
    }

    @Test public void notifications() {
        opens("1", view(ShareHelper.buildShareUrl(SALE_PAGE, 1)));
        opens("2", view(NotificationIntentHandler.getRefUrlWithId(CALENDAR, 2)));
        opens("3", view(O + 3));
        var m = new NotifyMessage();
        m.TargetType = CALENDAR;
        m.CustomField1 = "4";
        // The same message under each of the three extra keys must route to sale page 4.
        for (var e : "gcm.notify.message coupon.notifyMessage o2o.notify.message".split(" "))
            opens("4", new Intent().putExtra("com.torlanix." + e, m));
        // A share URL of unknown type x starts nothing.
        assertNull(host(view(ShareHelper.buildShareUrl("x", 1))));
    }

    @Test public void cookies() {
        // With no login values stored, the shop URL carries only the appVer cookie.
        assertEquals("[appVer]", parseCookies(JsonHolder.getUrl()).keySet().toString());
        app.getSharedPreferences(A, 0).edit().putString("com.torlanix.cookie.uauth", "u").putString(A, "a=b").commit();
        // clearCookies leaves the stored uauth in place, since hasUAuthCookie is still true
        // afterwards.
        clearCookies(app);
        assertTrue(hasUAuthCookie(app));
        // The primary and secondary URLs both get uAUTH and AUTH from the preferences. The header
        // lists those two before appVer, and each entry ends with a semicolon.
        for (var url : new String[] {JsonHolder.getUrl(), JsonHolder.getSecondaryUrl()}) {
            var m = parseCookies(url);
            assertEquals("uAUTH=u;AUTH=a=b;appVer=" + m.get("appVer") + ";", buildCookieHeader(app));
            assertEquals("u a=b", m.get("uAUTH") + " " + m.get("AUTH"));
        }
    }
}
