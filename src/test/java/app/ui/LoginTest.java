/*
 * Robolectric tests of the entry screen and the login services behind it. open builds
 * EntryActivity into a, and tap fills the mobile and password fields, clicks a button and waits
 * until the progress view hides again, which is when the request has been answered.
 * AccountPresenter is checked in isolation through dynamic proxies that write each call into log,
 * while get reads private fields by reflection.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;
import com.torlanix.data.model.login.LoginReturnCode;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.retrofit.apiservice.LoginApiService;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import java.lang.reflect.*;
import java.util.*;
import rx.Observable;
import shopserver.ShopServer;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    static ShopServer server;
    static String BAD = "密碼需設定為6-20碼英數字";
    List<String> log = new ArrayList<>();
    EntryActivity a;

    View v(int id) {
        return a.findViewById(id);
    }

    @BeforeClass
    public static void up() throws Exception { server = ShopServer.start(); }

    @AfterClass
    public static void down() throws Exception { server.shutdown(); }

    void open(android.content.Intent i) {
        a = Robolectric.buildActivity(EntryActivity.class, i).setup().get();
    }

    void tap(String mob, String pwd, int id) throws Exception {
        ((TextView) v(R.id.entry_mobile)).setText(mob);
        ((TextView) v(R.id.entry_password)).setText(pwd);
        v(id).performClick();
        // Progress shows only for passwords of six characters or more; "abc12" stops before any
        // request.
        assertEquals(pwd.length() > 5, v(R.id.entry_progress).isShown());
        TestSupport.idleUntil(() -> !v(R.id.entry_progress).isShown());
    }

    String page() {
        // Throws NullPointerException if the last step started no activity.
        return shadowOf(a).getNextStartedActivity().getStringExtra(AccountNavigator.EXTRA_PAGE);
    }

    Object get(Object o, String n) throws Exception {
        // getDeclaredField searches only the object's own class, not its superclasses.
        Field f = o.getClass().getDeclaredField(n);
        f.setAccessible(true);
        return f.get(o);
    }

    <T> T proxy(Class<T> c, InvocationHandler h) {
        return c.cast(Proxy.newProxyInstance(c.getClassLoader(), new Class[]{c}, h));
    }

    @Test
    public void formSetsAndResets() throws Exception {
        open(null);
        v(R.id.entry_terms).performClick();
        tap("0955000111", "abc123", R.id.entry_submit);
        assertEquals("TorlaNixRegist", page());
        v(R.id.entry_terms).performClick();
        // A 20-character password still passes, while the 5-character one below gets the BAD
        // message.
        tap("0955000111", "09AZaz09AZaz09AZaz09", R.id.entry_submit);
        assertEquals("TorlaNixReset", page());
        tap("0955000111", "abc12", R.id.entry_submit);
        assertEquals(BAD, ((TextView) v(R.id.entry_message)).getText() + "");
    }

    @Test
    public void presenterRules() {
        AccountPresenter p = new AccountPresenter(null,
                proxy(AccountView.class, (o, m, x) -> log.add(m.getName().substring(4, 5) + x[0])));
        p.navigator = new AccountNavigator(null, null) {
            public void navigate(AccountPage g) {
                // Page names lose their first eight characters: "TorlaNixRegist" logs "Regist".
                log.add(g.name().substring(8));
            }
        };
        // One password is 21 characters; each of the others holds one character just outside 0-9,
        // A-Z or a-z ('/' and ':', '@' and '[', '`' and '{'), or a non-ASCII letter.
        for (String pwd : "09AZaz09AZaz09AZaz09A 09AZa/ 09AZa: 09AZa@ 09AZa[ 09AZa` 09AZa{ 09AZaé".split(" ")) {
            p.submit("0", pwd, true);
        }
        assertEquals(Collections.nCopies(8, "E" + BAD), log);
        // Both handlers get every code, so each row's tail is what either logs: API3081 navigates
        // to Regist, API3080 logs nothing.
        for (String row : "3081Regist 3082Em 3083Am 3084Nm 3089Fm 3161Reset 3162Em 3163Nm 3169Fm 3080".split(" ")) {
            log.clear();
            LoginReturnCode c = new LoginReturnCode();
            c.ReturnCode = "API" + row.substring(0, 4);
            c.Message = "m";
            AccountPresenter.handleRegisterResult(p, c);
            AccountPresenter.handleResetResult(p, c);
            assertEquals(row, row.substring(4), String.join("", log));
        }
    }

    @Test
    public void loginStoresCookies() throws Exception {
        open(null);
        ActivityLauncher.openEntry(a);
        open(shadowOf(a).getNextStartedActivity());
        tap("0912345678", "abc12345", R.id.entry_submit);
        a.onNewIntent(shadowOf(a).getNextStartedActivity());
        tap("0912345678", "abc12345", R.id.entry_login);
        // Login finishes the activity and leaves both cookies, uAUTH holding the mobile number.
        assertTrue(a.isFinishing() && CookieHelper.buildCookieHeader(MainApplication.getInstance()).matches("uAUTH=0912345678;AUTH=AUTH-.*"));
        ActivityLauncher.openEntry(a);
        // Once logged in, openEntry no longer asks for the login page.
        assertFalse(shadowOf(a).getNextStartedActivity().hasExtra(EntryArgs.KEY_LOGIN));
    }

    @Test
    public void tokenAndHost() {
        TorlaNixApiClient.init(null, null, null, null, null, proxy(LoginApiService.class,
                (p, m, x) -> log.add(x[0] + " " + x[2]) ? Observable.empty() : null));
        for (String t : new String[]{"T", null}) {
            LoginSession.getInstance().account = t == null ? null : new LoginSession.Account(t);
            new LoginRequestService().login("u", null, null);
        }
        new ActivityLauncher("h").loginWithHost("1072", 1);
        // The token is the current account's, or null without one; loginWithHost builds the
        // request URL from the host and passes 1 along.
        assertEquals("[u T, u null, https://h/login/request 1]", log.toString());
    }

    @Test
    public void facebookLogin() throws Exception {
        TestSupport.noAdService();
        open(null);
        v(R.id.entry_facebook).performClick();
        assertEquals(com.facebook.FacebookActivity.class, shadowOf(shadowOf(a).getNextStartedActivity()).getIntentClass());
        // The callback registered under 0xface must lead back to this activity.
        Object cb = ((Map) get(get(a, "callbackManager"), "callbacks")).get(0xface);
        assertSame(a, get(get(cb, "val$callback"), "owner"));
        new FacebookLoginService().login("fb", null, null).subscribe();
        TestSupport.idleUntil(() -> CookieHelper.hasUAuthCookie(MainApplication.getInstance()));
    }
}
