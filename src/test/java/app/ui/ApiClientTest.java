/*
 * Robolectric tests that run the app's API calls against a local ShopServer, which is started once
 * for the class and shut down after it. Answers are captured by took, which records both the value
 * and the thread it arrived on. await then waits for a value, checks that it arrived on the main
 * thread, and clears the slot so that the next call can be awaited in turn.
 */
package app.ui;

import android.os.Looper;
import android.widget.EditText;

import com.torlanix.data.model.notify.NotifyProfile;
import com.torlanix.data.model.notify.NotifyProfileReturnCode;
import com.torlanix.data.model.shoppingcart.v4.CalculatedCondition;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;
import com.torlanix.retrofit.TorlaNixApiClient;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import retrofit2.HttpException;
import rx.Observable;
import shopserver.ShopServer;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private static ShopServer server;
    /**
     * Slot 0 holds the last delivered value and slot 1 the thread that delivered it; a null in
     * slot 0 means nothing is pending.
     */
    private final Object[] got = new Object[2];

    @BeforeClass
    public static void start() throws Exception {
        server = ShopServer.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        server.shutdown();
    }

    private void took(Object o) {
        // The thread is stored before the value, because await polls for the value and then reads
        // the thread.
        got[1] = Thread.currentThread();
        got[0] = o;
    }

    /** The answer, delivered on the main thread. */
    private Object await() throws Exception {
        TestSupport.idleUntil(() -> got[0] != null);
        assertSame(Looper.getMainLooper().getThread(), got[1]);
        Object o = got[0];
        // Cleared so that a later await does not return this same answer again.
        got[0] = null;
        return o;
    }

    @SuppressWarnings("unchecked")
    private <T> T call(Observable<T> o) throws Exception {
        // Only onNext is wired here, so an error is not captured by this helper;
        // failingCallReachesOnError uses its own subscriber for that case.
        o.subscribe(this::took);
        return (T) await();
    }

    @Test
    public void cartReachesSubscriberAndCartState() throws Exception {
        new ShoppingCartBaseFragment().loadCart(this::took);
        ShoppingCartV4.ShoppingCartData d = ((ShoppingCartV4) await()).Data;
        // Checks that loading the cart also left its JSON in CartState, and that this JSON carries
        // the same total payment.
        assertEquals(d.TotalPayment, JsonHolder.gson.fromJson(CartState.getInstance().json,
                ShoppingCartV4.class).Data.TotalPayment);
        // The expected total is 2850 - 294 = 2556.
        assertEquals(2850 - 294, d.TotalPayment, 0);
        // In the second promotion, the first condition is matched with 2 sale pages totalling
        // 1666. In the first promotion, neither of the first two conditions is matched, and the
        // third counts 1 sale page.
        List<CalculatedCondition> c = d.ReachQtyPromotionList.get(1).CalculatedConditions;
        assertTrue(c.get(0).IsMatched);
        assertEquals(2, (int) c.get(0).SalePageTotalQty);
        assertEquals(1666, c.get(0).TotalPayment, 0);
        c = d.ReachQtyPromotionList.get(0).CalculatedConditions;
        assertFalse(c.get(0).IsMatched || c.get(1).IsMatched);
        assertEquals(1, (int) c.get(2).SalePageTotalQty);
    }

    @Test
    public void notifyProfileUpdateIsReadBack() throws Exception {
        GuidRequest g = new GuidRequest();
        g.guid = "guid-3";
        // For guid-3, the fifth profile entry (index 4) starts switched off.
        NotifyProfileReturnCode p = call(TorlaNixApiClient.getNotifyProfile(g));
        NotifyProfile eCoupon = p.Data.APPPushProfileList.get(4);
        assertFalse(eCoupon.switchValue);
        eCoupon.switchValue = true;
        // The whole edited answer is posted back and then read again, which shows that the switch
        // was kept on the server.
        call(TorlaNixApiClient.updateNotifyProfile(p));
        assertTrue(call(TorlaNixApiClient.getNotifyProfile(g)).Data.APPPushProfileList.get(4).switchValue);
    }

    @Test
    public void resetForUnknownMobileShowsItsNotice() throws Exception {
        EntryActivity a = Robolectric.buildActivity(EntryActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.entry_mobile)).setText("0900000000");
        ((EditText) a.findViewById(R.id.entry_password)).setText("abc12345");
        // The submit button is disabled right after the click and is enabled again once the toast
        // has appeared.
        a.findViewById(R.id.entry_submit).performClick();
        assertFalse(a.findViewById(R.id.entry_submit).isEnabled());
        TestSupport.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("此手機號碼尚未註冊", ShadowToast.getTextOfLatestToast());
        assertTrue(a.findViewById(R.id.entry_submit).isEnabled());
    }

    @Test
    public void failingCallReachesOnError() throws Exception {
        // The string [ makes the server answer HTTP 500, and the test expects that error to reach
        // onError on the main thread as a retrofit HttpException.
        TorlaNixApiClient.calculateBasket("[").subscribe(new BaseSubscriber() {
            public void onNext(Object o) {
                took(o);
            }

            public void onError(Throwable e) {
                // BaseSubscriber's own error handling runs before the error is captured for the
                // assertion.
                super.onError(e);
                took(e);
            }
        });
        assertEquals(500, ((HttpException) await()).code());
    }
}
