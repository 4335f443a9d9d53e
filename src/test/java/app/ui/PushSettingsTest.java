/*
 * Robolectric tests of PushSettingsFragment. open starts it through Navigator, hosts the started
 * intent and waits for the profile data; r lays the list out and returns a row's view; tap clicks
 * a row, runs the looper and returns the started intent's URI or "". The tests cover row titles,
 * notify switches read back from ShopServer, row actions, the developer dialog and RefreshRunnable
 * with the fragment offline or detached.
 */
package app.ui;

import android.content.*;
import android.net.http.HttpResponseCache;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.*;
import java.io.File;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import shopserver.ShopServer;

import static app.ui.TestSupport.idleUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushSettingsTest {
    static ShopServer s;
    MainApplication app = MainApplication.getInstance();
    SharedPreferences p = PushPreferences.from(app).prefs;
    PushSettingsFragment f;

    @BeforeClass
    public static void up() throws Exception {
        s = ShopServer.start();
    }

    @AfterClass
    public static void down() throws Exception {
        s.shutdown();
    }

    void open() throws Exception {
        Navigator.to(PushSettingsFragment.class).start(app);
        f = (PushSettingsFragment) Robolectric.buildActivity(ContentRedirectActivity.class, next()).setup().get()
                .getSupportFragmentManager().getFragments().get(0);
        idleUntil(() -> f.profileData != null);
    }

    Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    View r(int i) {
        View v = f.getView();
        v.measure(0, 0);
        // Without layout no rows are bound, and findViewHolderForAdapterPosition returns null;
        // 4000 pixels is tall enough for every row.
        v.layout(0, 0, 480, 4000);
        return ((RecyclerView) v).findViewHolderForAdapterPosition(i).itemView;
    }

    String tap(int i) {
        r(i).performClick();
        shadowOf(app.getMainLooper()).idle();
        Intent n = next();
        return n == null ? "" : n.toUri(0);
    }

    String x(int i, int id) {
        TextView t = r(i).findViewById(id);
        // A row without this text view adds nothing, so titleless rows leave no gap in the joined
        // string.
        return t == null ? "" : t.getText() + ",";
    }

    @Test
    public void rowsAndSwitches() throws Exception {
        new UserProfilePref().putString("com.torlanix.app.guid", "g");
        p.edit().putBoolean("pref_promotion", false).commit();
        open();
        assertEquals("設定推播通知與帳號", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowLog.getLogs().toString().contains("screen PushSettings"));
        String b = x(2, R.id.push_item_subtitle);
        for (int i = 0; i < f.items.size(); i++) b += x(i, R.id.push_item_title);
        assertEquals("有新活動時通知我,推播通知,客服回覆,活動優惠,降價通知,訂單通知,其他,版本,登入/註冊,會員專區,客服中心,清除快取,清除搜尋紀錄,關於,", b);
        for (PushSwitchType y : PushSwitchType.values()) {
            int i = y.ordinal() + 1;
            // Rows 1 to 4 hold the first four switch types; later types have no row here and are
            // toggled through the runnable.
            if (i < 5) tap(i); else new EcouponToggleRunnable(f).run();
            assertFalse(i < 5 && ((Checkable) r(i).findViewById(R.id.push_item_switch)).isChecked());
            // > binds tighter than ==, so the server value must equal i > 4: off for the tapped
            // rows, on for the rest.
            idleUntil(() -> s.getNotifySwitch("g", y.name()) == i > 4);
        }
        assertFalse(s.getNotifySwitch("g", "CustomerService"));
    }

    @Test
    public void rowActionsAndMenu() throws Exception {
        open();
        File c = new File(app.getCacheDir(), "x");
        c.createNewFile();
        HttpResponseCache.install(app.getFilesDir(), 99);
        SharedPreferences h = app.getSharedPreferences("com.torlanix.searchview.searchResult", 0);
        h.edit().putString("q", "x").commit();
        assertTrue(tap(8).contains("EntryActivity"));
        assertTrue(tap(9).contains("MemberFragment"));
        assertTrue(tap(10).contains("loadHomeBtn=false"));
        tap(11);
        tap(12);
        assertFalse(c.exists() || HttpResponseCache.getInstalled() != null || h.contains("q"));
        assertEquals(3, ShadowToast.shownToastCount());
        for (int b = 0; b < 2; b++) {
            f.getActivity().findViewById(R.id.settings_developer_view).performLongClick();
            // b = 0 taps button1 and b = 1 the id one above it; pushEnabled must follow.
            ShadowDialog.getLatestDialog().findViewById(android.R.id.button1 + b).performClick();
            tap(0); // idle
            assertEquals(b == 0, PushSettingsManager.getInstance().pushEnabled);
        }
        tap(13);
        assertTrue(f.getFragmentManager().getFragments().get(0) instanceof InfoFragment);
    }

    @Test
    public void refereeOfflineUnloadedOrDetached() throws Exception {
        open();
        f.refereeItemIndex = 9;
        new RefreshRunnable(f).run();
        idleUntil(() -> f.loaded);
        assertTrue(next().toUri(0).contains("worker=false"));
        assertTrue(p.getBoolean("newrefereelogin", false));
        f.requireLogin = false;
        new RefreshRunnable(f).run();
        assertEquals(R.anim.slide_in_right, shadowOf(f.getActivity()).getPendingTransitionEnterAnimationResourceId());
        String o = System.setProperty("https.proxyPort", "1");
        // With proxy port 1 and no pooled connection to reuse, the next request fails and
        // BaseSubscriber logs it.
        app.httpClient.connectionPool().evictAll();
        tap(1);
        idleUntil(() -> !ShadowLog.getLogsForTag("BaseSubscriber").isEmpty());
        System.setProperty("https.proxyPort", o);
        // commitNow detaches the fragment at once, before the refresh and taps run against it.
        f.getFragmentManager().beginTransaction().remove(f).commitNow();
        f.profileData = null;
        f.loaded = true;
        new RefreshRunnable(f).run();
        // Tapping every row while detached must start no activity and show just one toast.
        for (int i = 0; i < 14; i++) f.adapter.onRowTapped(i);
        assertTrue(p.getBoolean("pref_serv_reply", false));
        assertNull(next());
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
