/*
 * Robolectric tests of the shopping cart page, its result codes, the reach-quantity promotion
 * page, paging and the countdown list, all run against a local ShopServer. cart builds
 * CartActivity and waits for a second recycler row. reach clicks a cart row, builds the
 * ContentRedirectActivity that the click started, and waits for more than four recycler children.
 * card flattens the promotion card into one string. The tests set the state and json of the shared
 * CartState directly to force each loading path.
 */
package app.ui;

import android.content.Intent;
import android.view.*;
import android.widget.TextView;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.robolectric.*;

import static android.R.id.*;
import static app.ui.CartStateValues.*;
import static app.ui.R.id.*;
import static org.junit.Assert.*;

@org.junit.runner.RunWith(RobolectricTestRunner.class)
public class CartTest {
    static shopserver.ShopServer server;
    org.robolectric.android.controller.ActivityController<ContentRedirectActivity> c;
    CartActivity a;
    /**
     * This is the same instance the fragments read, so setting state or json here changes what
     * they do.
     */
    CartState s = CartState.getInstance();

    @BeforeClass public static void up() throws Exception { server = shopserver.ShopServer.start(); }
    @AfterClass public static void down() throws Exception { server.shutdown(); }

    /**
     * Wraps the checked InterruptedException in an Error, so that test methods and lambdas without
     * a throws clause can wait.
     */
    void until(BooleanSupplier b) {
        try { TestSupport.idleUntil(b); } catch (InterruptedException e) { throw new Error(e); }
    }
    android.app.Dialog d() { return org.robolectric.shadows.ShadowDialog.getLatestDialog(); }
    <T> T frag(BaseActivity a) { return (T) a.getSupportFragmentManager().findFragmentById(parent_container); }
    String txt(View v, int id) { return ((TextView) v.findViewById(id)).getText() + ""; }
    int n(View v, int id) { return ((ViewGroup) v.findViewById(id)).getChildCount(); }
    void click(int b) { d().findViewById(b).performClick(); until(() -> true); }
    Intent next(BaseActivity a) { return Shadows.shadowOf(a).getNextStartedActivity(); }
    View in(android.app.Activity a, int id, int i) { return ((ViewGroup) a.findViewById(id)).getChildAt(i); }

    CartActivity cart() {
        var a = Robolectric.buildActivity(CartActivity.class).setup().get();
        // A child at index 1 means the recycler has laid out at least two rows.
        until(() -> in(a, shoppingcart_recycler, 1) != null);
        return a;
    }

    ReachQtyPromotionFragment reach(int row) {
        a = cart();
        in(a, shoppingcart_recycler, row).performClick();
        c = Robolectric.buildActivity(ContentRedirectActivity.class, next(a)).setup();
        until(() -> g().getChildCount() > 4);
        return frag(c.get());
    }

    ViewGroup g() { return c.get().findViewById(recycler); }

    // totals, row 1, rows, lines
    String card() {
        // Example from reachQtyPromotion: in 共2件$1,666 2件$1,666 11, the first part is the total
        // quantity and price, the second is the first row's two parts, and the last digits are 1
        // promotion-container child followed by 1 list child.
        var v = g();
        return txt(v, reach_qty_total_qty) + txt(v, reach_qty_total_qty_price) + " " + txt(v, reach_qty_row_part1)
                + txt(v, reach_qty_row_part2) + " " + n(v, reach_qty_promotion_container) + n(v, reach_qty_promotion_list);
    }

    @Test public void cartPage() {
        var a = cart();
        ShoppingCartPageFragment f = frag(a);
        // The fragment's shoppingCart and cart fields must be one object, and CartState must be
        // LOADED with JSON that contains 502.
        assertTrue(f.shoppingCart == f.cart && s.state == LOADED && s.json.contains("502"));
        var t = shopping_cart_promotion_topic_textview;
        // Row 0's topic is black (0xFF000000), while row 1's topic is 0xFFC82025.
        assertEquals(0xFF000000, ((TextView) in(a, shoppingcart_recycler, 0).findViewById(t)).getCurrentTextColor());
        assertEquals(0xFFC82025, ((TextView) in(a, shoppingcart_recycler, 1).findViewById(t)).getCurrentTextColor());
        TextView tab = a.findViewById(shoppingcart_page_tab_1); tab.performClick();
        // -3661787 is 0xFFC82025 as a signed int, so the clicked tab takes row 1's topic colour.
        // The change is also counted once, and the progress bar is VISIBLE (0).
        assertEquals("1 -3661787 0", f.changeCount + " " + tab.getCurrentTextColor() + " " + f.progressBar.getVisibility());
        // Item 1 of the installment dialog must open ShopInstallmentActivity with installment Id
        // 6.
        a.findViewById(shoppingcart_installment_button).performClick();
        ((android.support.v7.app.AlertDialog) d()).getListView().performItemClick(null, 1, 1);
        var i = Robolectric.buildActivity(ShopInstallmentActivity.class, next(a)).setup().get();
        assertEquals("6 6期0利率", i.installment.Id + " " + ((TextView) in(i, android.R.id.content, 0)).getText());
        a.findViewById(shoppingcart_coupon_button).performClick();
        var p = Robolectric.buildActivity(ContentRedirectActivity.class, next(a)).setup().get();
        ECouponPickerFragment k = frag(p);
        var list = (ViewGroup) k.getView();
        until(() -> list.getChildCount() == 2);
        var r = list.getChildAt(0);
        r.findViewById(shoppingcart_ecoupon_detail).performClick();
        // The detail button replaces the picker with ECouponDetailFragment for coupon 301.
        until(() -> frag(p) instanceof ECouponDetailFragment d && d.getArguments().getInt(ECouponDetailFragment.ARG_COUPON_ID) == 301);
        // Clicking the row itself selects slave id 9001 in both the host and the manager, in CART
        // mode. It also marks the row and finishes the picker, but not the cart.
        r.performClick(); var e = ECouponManager.getInstance();
        assertEquals("9001 9001 CART true true false", k.couponHost.selectedECouponSlaveId + " " + e.selectedId + " " + e.selectMode + " "
                + (r.findViewById(clicked).getBackground() != null) + " " + p.isFinishing() + " " + a.isFinishing());
    }

    @Test public void eachResultCode() {
        var a = cart();
        // r is the fragment's current cart model, and its ReturnCode is rewritten to drive each
        // branch of onCartResult.
        var h = new CartResultHandler(frag(a)); var r = h.fragment.cart;
        // API0009 shows no dialog.
        r.ReturnCode = "API0009"; h.onCartResult(r);
        assertNull(d());
        // API0003 shows a dialog. Its button1 dismisses it and keeps the cart open, while its
        // button2 restarts CartActivity with flag 0x4000000, which is FLAG_ACTIVITY_CLEAR_TOP.
        r.ReturnCode = "API0003"; h.onCartResult(r); click(button1);
        assertFalse(d().isShowing() || a.isFinishing());
        h.onCartResult(r); click(button2);
        assertEquals("Intent { flg=0x4000000 cmp=app.ui/.CartActivity }", next(a).toString());
        // For API0002, button1 finishes the cart activity.
        r.ReturnCode = "API0002"; h.onCartResult(r); click(button1);
        assertTrue(a.isFinishing());
    }

    @Test public void reachQtyPromotion() {
        var f = reach(1);
        var g = g();
        assertEquals("共2件$1,666 2件$1,666 11", card());
        // The first child spans the full width, and children 2 and 3 share a top, so they sit side
        // by side.
        assertTrue(g.getChildAt(0).getWidth() == g.getWidth() && g.getChildAt(2).getTop() == g.getChildAt(3).getTop());
        // Adding the sale page shown in child 4 raises the totals from 2 items and $1,666 to 3
        // items and $3,009, and the list gains a child, so the last digits read 12.
        g.getChildAt(4).findViewById(promotion_salepage_add_button).performClick();
        until(() -> card().equals("共3件$3,009 3件$3,009 12"));
        assertEquals(5, f.items.size());
    }

    @Test public void eachCartState() {
        var f = reach(0);
        var one = "共1件$890 1件未符合優惠 11";
        assertEquals(one, card());
        // In the edited JSON, sale page 101 appears twice and TotalQty is 7; after resume only the
        // total count changes, to 7.
        s.json = s.json.replace("[101]", "[101,101]").replace("\"TotalQty\":1,", "\"TotalQty\":7,");
        c.pause().resume();
        until(() -> card().equals("共7件$890 1件未符合優惠 11"));
        // Resuming while IDLE or LOADING starts a fresh load, so the state reads LOADING right
        // after resume and returns to LOADED with the original card.
        for (int st : new int[] {IDLE, LOADING}) {
            s.state = st; c.pause().resume();
            assertEquals(LOADING, s.state);
            until(() -> card().equals(one) && s.state == LOADED);
        }
        // an error answer on the cart page: the screen reloads instead of parsing it
        new ShoppingCartSubscriber(frag(a), new CartResultHandler(frag(a))).onNext("{\"ReturnCode\":\"API0002\"}");
        c.pause().resume();
        until(() -> card().equals(one) && s.state == LOADED);
        // onRetry sets the state back to IDLE, and so does pressing back while LOADED.
        f.onRetry();
        assertEquals(IDLE, s.state);
        s.state = LOADED; c.get().onBackPressed();
        assertEquals(IDLE, s.state);
    }

    @Test public void pagingPast50() throws Exception {
        // Reflection reaches the server's private promotions map to add promotion 503 for this
        // test only, and the finally block removes it again.
        var field = server.getClass().getDeclaredField("promotions");
        field.setAccessible(true);
        var promotions = (java.util.Map<Long, com.google.gson.JsonObject>) field.get(server);
        var p = promotions.get(501L).deepCopy();
        var ids = new com.google.gson.JsonArray();
        // 53 ids that cycle through 101 to 107.
        for (int i = 0; i < 53; i++) ids.add(101 + i % 7);
        p.add("SalePageIds", ids);
        promotions.put(503L, p);
        try {
            c = Robolectric.buildActivity(ContentRedirectActivity.class, new Intent().putExtra(ContentRedirectActivity.EXTRA_FRAGMENT,
                    ReachQtyPromotionFragment.class.getName()).putExtra(ShoppingCartPageFragment.ARG_PROMOTION_ID, 503)).setup();
            ReachQtyPromotionFragment r = frag(c.get());
            // The first load yields 52 items; scrolling to position 51 fetches more, for 55 in
            // all.
            until(() -> r.items.size() == 52);
            ((android.support.v7.widget.RecyclerView) g()).scrollToPosition(51);
            until(() -> r.items.size() > 52);
            assertEquals(55, r.items.size());
        } finally {
            promotions.remove(503L);
        }
    }

    @Test public void countdownBands() {
        long n = System.currentTimeMillis(); // 50h, 5h, 1h20m, 20m, 0m (+50s), none
        // The offsets are 180050000 ms (50 h 50 s), 18050000 (5 h 50 s), 4850000 (1 h 20 m 50 s),
        // 1250000 (20 m 50 s), 50000 (50 s), and 0, which ends now.
        var i = new Intent().putExtra(ContentRedirectActivity.EXTRA_FRAGMENT, CountdownListFragment.class.getName()).putExtra(
                CountdownListFragment.ARG_END_TIMES, new long[] {n + 180050000, n + 18050000, n + 4850000, n + 1250000, n + 50000, n});
        var l = (ViewGroup) in(Robolectric.buildActivity(ContentRedirectActivity.class, i).setup().get(), parent_container, 0);
        var gone = "";
        // Reads 6 rows of 9 children each. visibility / 8 maps GONE (8) to 1 and maps both VISIBLE
        // (0) and INVISIBLE (4) to 0.
        for (int k = 0; k < 54; k++) gone += ((ViewGroup) l.getChildAt(k / 9)).getChildAt(k % 9).getVisibility() / 8;
        // Split by row, the string reads 000111111, 100111111, 100000000, 111000000, 111111000,
        // 111111100.
        assertEquals("000111111100111111100000000111000000111111000111111100", gone);
    }
}
