/*
 * Robolectric tests of the routes ActivityLauncher, ShareHelper and Navigator build. Each test
 * starts from a bare ContentRedirectActivity, calls a route, then reads the intent it started
 * through next, checking action, target class, extras, flags and transition animation; host turns
 * such an intent back into its fragment. ref gives the shop base URL that share and calendar links
 * are built on.
 */
package app.ui;

import android.content.Intent;
import android.support.v4.app.*;
import android.webkit.WebView;

import com.torlanix.data.model.salepage.SalePage;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.fakes.RoboMenu;

import shopserver.ShopServer;

import static android.content.Intent.*;
import static app.ui.ActivityLauncher.*;
import static app.ui.ShareHelper.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    static ShopServer s;
    @BeforeClass public static void up() throws Exception { s = ShopServer.start(); }
    @AfterClass public static void down() throws Exception { s.shutdown(); }
    static FragmentActivity a(Intent i) { return Robolectric.buildActivity(ContentRedirectActivity.class, i).setup().get(); }
    static Intent next() { return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); }
    static Fragment host(Intent i) { return a(i).getSupportFragmentManager().getFragments().get(0); }
    /**
     * The raw Class lets any fragment class through; the started intent is hosted in a second
     * activity.
     */
    static Fragment open(Class c) { Navigator.to(c).start(a(null)); return host(next()); }
    /**
     * Built from the configured web API server, so it follows whatever host the tests run against.
     */
    static String ref() { return "http://" + MainApplication.getApiConfig().webApiServer + "/ref/1072/"; }

    @Test
    public void launcher() {
        var a = a(null);
        openDescription(a, "d", "t");
        var i = next();
        assertEquals("com.torlanix.CONTENT_REDIRECT", i.getAction());
        assertEquals("d", host(i).getArguments().get("DescText"));
        var n = buildPromotionActivity(3, true);
        // Building the launcher starts nothing; only start does.
        assertNull(next());
        n.start(a);
        i = next();
        assertEquals(PromotionActivity.class, shadowOf(i).getIntentClass());
        // The promotion intent carries exactly two extras.
        assertEquals(2, i.getExtras().size());
        assertEquals(R.anim.slide_in_right, shadowOf(a).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void branches() {
        var a = a(null);
        startTaskActivity("x", null, false).start(a);
        assertNull(next());
        launchSalePage(a, "p", null);
        assertEquals("p", next().getAction());
        // -1 means no enter transition was set for the sale page.
        assertEquals(-1, shadowOf(a).getPendingTransitionEnterAnimationResourceId());
        openUrl(a.getApplication(), "u");
        // The flag is the only one set, as starting from an application context requires a new
        // task.
        assertEquals(FLAG_ACTIVITY_NEW_TASK, next().getFlags());
    }

    @Test
    public void loginRoutes() {
        var a = a(null);
        for (String c : new String[]{null, "c"}) {
            AuthPreferences.get(a).prefs.edit().putString("com.torlanix.cookie.auth", c).commit();
            openEntry(a);
            var i = next();
            assertEquals(c == null, i.hasExtra(EntryArgs.KEY_LOGIN));
            // Without an auth cookie the entry intent asks for the login page and reuses a running
            // top instance; with one, neither.
            assertEquals(c == null ? FLAG_ACTIVITY_SINGLE_TOP : 0, i.getFlags());
            openWorkerPage(a, true);
            assertTrue(host(next()).getArguments().getBoolean("com.torlanix.isshow.worker"));
            openMemberPage(a);
            assertTrue(host(next()) instanceof MemberFragment);
        }
    }

    @Test
    public void payWayLink() {
        openWorkerPage("v", false);
        // This overload starts nothing when its flag is false.
        assertNull(next());
        new DialogResultHandler((PayWayFragment) open(PayWayFragment.class)).onSuccess(new PayWayDialogData("t", "u"));
        assertEquals("u", shadowOf((WebView) host(next()).getView()).getLastLoadedUrl());
    }

    @Test
    public void calendar() {
        var p = JsonHolder.gson.fromJson("{data:{Id:7,Title:'0123456789abcdef',ShopName:S}}", SalePage.class);
        addSalePageToCalendar((SalePageFragment) open(SalePageFragment.class), "I", p, "15");
        var i = next();
        assertEquals("I vnd.android.cursor.item/event", i.getAction() + " " + i.getType());
        // A 16-character title is cut to its first 15 characters plus an ellipsis, after the fixed
        // prefix.
        assertEquals("[提醒] 0123456789abcde…", i.getStringExtra("title"));
        assertEquals("S\n" + p.data.Title + "\n" + ref() + "calendar/7", i.getStringExtra("description"));
        var b = i.getExtras();
        // Begin and end both take the given time, 15.
        assertEquals("15 15 2 0", b.get("beginTime") + " " + b.get("endTime") + " " + b.get("accessLevel") + " " + b.get("availability"));
    }

    @Test
    public void mainMenuOpensEachScreen() throws Exception {
        TestSupport.noAdService();
        var w = Robolectric.buildActivity(com.torlanix.WelcomePageActivity.class).setup().get();
        TestSupport.idleUntil(() -> shadowOf(w).peekNextStartedActivity() != null);
        var h = Robolectric.buildActivity(HostActivity.class, next()).setup().get();
        var m = new RoboMenu(h);
        h.onCreateOptionsMenu(m);
        var loaded = h.bannerPromotionId;
        h.bannerPromotionId = null;
        // Without a loaded banner promotion id, this item starts nothing.
        m.findMenuItem("本期活動").click();
        assertNull(next());
        h.bannerPromotionId = loaded;
        // Waits in case the id was still loading when it was saved.
        TestSupport.idleUntil(() -> h.bannerPromotionId != null);
        var opened = "";
        for (String label : "推播通知 購物車 資訊 本期活動 贈品".split(" ")) {
            m.findMenuItem(label).click();
            var i = next();
            var f = i.getStringExtra(ContentRedirectActivity.EXTRA_FRAGMENT);
            // substring(7) drops "app.ui.", and the promotion id extra defaults to 0 where absent.
            opened += (f != null ? f : i.getComponent().getClassName()).substring(7) + i.getIntExtra(BasketOwnerFragment.ARG_PROMOTION_ID, 0) + " ";
        }
        assertEquals("PushSettingsFragment0 CartActivity0 InfoModuleFragment0 PromotionActivity501 FreeGiftSalePageHost0 ", opened);
    }

    @Test
    public void shareAndMenu() {
        var a = a(null);
        shareToLine(a, "a b&c");
        // Spaces become '+' and '&' becomes %26 before the text is appended to the share URL.
        assertEquals(a.getString(R.string.line_share_url) + "a+b%26c", next().getDataString());
        shareBySms(a, "m");
        assertEquals("m", next().getStringExtra(EXTRA_TEXT));
        shareByEmail(a, "s", "m", "t");
        // The email intent is wrapped in a chooser and read back from its EXTRA_INTENT.
        Intent i = next().getParcelableExtra(EXTRA_INTENT);
        assertEquals("message/rfc822 s", i.getType() + " " + i.getStringExtra(EXTRA_SUBJECT));
        assertEquals(ref() + "x/3", buildShareUrl("x", 3));
        assertEquals(ref() + "u/4", NotificationIntentHandler.getRefUrlWithId("u", 4));
        var h = Robolectric.buildActivity(HostActivity.class).setup().get();
        var m = new RoboMenu(h);
        h.onCreateOptionsMenu(m);
        m.findMenuItem("登入/註冊").click();
        assertEquals(EntryActivity.class, shadowOf(next()).getIntentClass());
    }
}
