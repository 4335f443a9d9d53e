/*
 * Robolectric tests for the list screens that ContentRedirectActivity hosts, plus the home lines,
 * the banner search and the retry and dialog owners, all against one ShopServer started per class.
 * Each test names a fragment class in an intent through f, and h builds the activity and returns
 * its first fragment. Results are read from the next started activity with n or the latest dialog
 * with d. JSON answers come from j, and b fills bundles with SalePageShort lists.
 */
package app.ui;

import android.content.Intent;
import android.os.*;
import android.view.*;
import android.widget.*;
import com.torlanix.data.model.infomodule.*;
import com.torlanix.data.model.login.*;
import com.torlanix.data.model.salepage.*;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import shopserver.ShopServer;

import static app.ui.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    static ShopServer s;
    @BeforeClass public static void up() throws Exception { s = ShopServer.start(); }
    @AfterClass public static void down() throws Exception { s.shutdown(); }
    /**
     * Builds through setup, so the fragment is created and resumed, and casts fragment 0 to
     * whatever type the caller assigns; a wrong type fails at the call site.
     */
    static <T> T h(Intent i) { return (T) Robolectric.buildActivity(ContentRedirectActivity.class, i).setup().get().getSupportFragmentManager().getFragments().get(0); }
    static <T> T f(Class<T> c, Bundle b) { return h(new Intent().putExtra(ContentRedirectActivity.EXTRA_FRAGMENT, c.getName()).putExtras(b)); }
    static <T> T f(Class<T> c) { return f(c, new Bundle()); }
    /**
     * Pops the next activity the application was asked to start, or null, so each call consumes
     * one intent.
     */
    static Intent n() { return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); }
    static android.app.Dialog d() { return ShadowDialog.getLatestDialog(); }
    static View c(View v, int i) { return ((ViewGroup) v).getChildAt(i); }
    /**
     * Wraps the fields in braces before parsing: "SalePageId:101" becomes {SalePageId:101}, and an
     * empty string gives {}.
     */
    static <T> T j(String j, Class<T> c) { return JsonHolder.gson.fromJson("{" + j + "}", c); }
    static Bundle b(String k, int n, Bundle b) {
        // Ids count up from 101, so n = 3 gives 101, 102 and 103.
        var l = new ArrayList<SalePageShort>(); while (l.size() < n) l.add(j("SalePageId:" + (101 + l.size()), SalePageShort.class));
        b.putParcelableArrayList(k, l); return b;
    }

    @Test public void info() throws Exception {
        var f = f(InfoModuleFragment.class); var v = f.recyclerView;
        idleUntil(() -> v.getAdapter() != null);
        v.getChildAt(0).performClick();
        // Checks 3 items, the empty view at 8 (GONE), the bar title, and detail id 11 in the
        // intent the first row's click started.
        assertEquals("3 8 資訊 11", v.getAdapter().getItemCount() + " " + f.emptyView.getVisibility() + " "
                + f.titleBar.getSupportActionBar().getTitle() + " " + n().getIntExtra("infomoduleDetailId", 0));
        f.swipeRefreshLayout.setRefreshing(true); f.onRefresh(); idleUntil(() -> !f.swipeRefreshLayout.isRefreshing());
        // The second pass checks that an object without Data left the list visible; only the empty
        // Data list hides it.
        for (var d : List.of("", "Data:[]")) {
            assertEquals(0, v.getVisibility());
            InfoModuleFragment.showInfoModules(f, j(d, InfoModuleRecommandation.class));
        }
        // 8 * 10 + 0 means the list is GONE and the empty view VISIBLE.
        assertEquals(80, v.getVisibility() * 10 + f.emptyView.getVisibility());
    }

    @Test public void grid() {
        var k = "com.torlanix.category.freegiftsalepalgelistfragment.";
        var b = b(k + "data", 3, new Bundle()); b.putInt(k + "categoryid", 9);
        var v = f(FreeGiftSalePageListFragment.class, b).getView();
        assertNull(ShadowToast.getLatestToast());
        // Equal tops mean the first two items share a row.
        assertEquals(c(v, 0).getTop(), c(v, 1).getTop());
        c(v, 1).performClick(); assertTrue(n().getExtras().toString().matches(".*Id=102, .*categoryId=9.*"));
    }

    @Test public void banner() throws Exception {
        var h = f(FreeGiftSalePageHost.class); var e = h.searchEditText;
        idleUntil(() -> h.imageView.getVisibility() == 0 && e.getHint().equals("請輸入認證號碼"));
        assertTrue(h.imageView.getTag().toString().matches("https://.+/img/freegift.png"));
        e.setText(" k "); e.onEditorAction(6);
        var a = Robolectric.buildActivity(com.torlanix.searchview.SearchViewNavContentsActivity.class, n()).setup().get();
        assertEquals("k", ((TextView) shadowOf(a).getContentView()).getText());
        // View calls add 1 and auth calls add 9, so a total of 1 means exactly one view call and
        // no auth callback.
        var p = new ListPresenter(); int[] m = {0}; p.view = () -> m[0]++; p.authListener = i -> m[0] += 9;
        for (var s : List.of("Data:{IsThirdPartyAuthNumber:true}", "ReturnCode:API0001,Data:{}", "ReturnCode:API0001"))
            new ThirdPartyAuthSubscriber(p).onNext(j(s, ThirdPartyAuthInfoRoot.class));
        new ListResultSubscriber(p).onError(null);
        assertEquals(1, m[0]);
    }

    @Test public void home() throws Exception {
        ViewGroup l = Robolectric.buildActivity(HostActivity.class).setup().get().findViewById(R.id.home_lines);
        idleUntil(() -> l.getChildCount() > 0);
        var s = ""; for (int i = 0; i < l.getChildCount(); i++) s += ((TextView) c(l, i)).getText() + "|";
        // The lines must start with a Blog line naming 101 and 103 and ending in "target 0)", then
        // hold at least seven weekly ranking lines.
        assertTrue(s.matches("Blog.*101.*103.*target 0\\)\\|(Ranking weekly .*){7}"));
    }

    @Test public void payWay() {
        var b = new Bundle();
        for (var k : List.of(PayWayFragment.KEY_TITLES, PayWayFragment.KEY_LINKS)) b.putStringArrayList(k, new ArrayList<>(List.of("u")));
        f(PayWayFragment.class, b); d().findViewById(R.id.payway_reject).performClick();
        assertTrue(n().toUri(0).contains("url=u;") && ShadowLog.getLogs().toString().contains("payway_reject"));
    }

    @Test public void member() {
        var b = b(MemberRecordHost.KEY_CUSTOM_RECORDS, 1, b(MemberRecordHost.KEY_OTHER_RECORDS, 2, new Bundle()));
        f(MemberRecordHost.class, b).getView().performClick(); var l = ((BaseFragment) h(n())).getView();
        // 12 means one custom record in the first list and two others in the second.
        assertEquals(12, ((ListView) c(l, 0)).getCount() * 10 + ((ListView) c(l, 1)).getCount());
        var m = f(MemberzoneSettingDialog.class); var v = (TextView) m.getView(); v.performClick();
        c(c(m.dialog.findViewById(R.id.custom), 0), 1).performClick();
        assertEquals("女 女 false", v.getText() + " " + m.prefs().getString("Gender", "") + " " + m.dialog.isShowing());
    }

    @Test public void owners() throws Exception {
        var o = f(ApiRetryOwner.class); o.shopId = 1; new ApiRetryClickListener(o).onClick(null, 0);
        idleUntil(() -> d() != null);
        f(DialogOwner.class); var n = d(); n.findViewById(android.R.id.button2).performClick();
        // Reopening DialogOwner after button2 dismissed the dialog must not create a new one.
        idleUntil(() -> !n.isShowing()); f(DialogOwner.class); assertSame(n, d());
        var x = "https://" + ApiDefaultHost.getHost();
        // A path on the API host counts as own; a host that merely starts with it, like x.b,
        // doesn't.
        assertTrue(CallbackForwarder.isOwnHostUrl(x + "/a") && !CallbackForwarder.isOwnHostUrl(x + ".b/"));
    }
}
