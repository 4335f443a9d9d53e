/*
 * Robolectric tests of the promotion page's basket, run against a local ShopServer. open starts a
 * promotion through ActivityLauncher, builds PromotionActivity from the intent that was started,
 * and waits until its BasketOwnerFragment has loaded. The other helpers read the view's titles,
 * rows, empty state and slide position as compact strings, so that each assertion compares a
 * single line.
 */
package app.ui;

import android.content.Intent;
import android.widget.TextView;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import shopserver.ShopServer;

import static app.ui.R.id.*;
import static app.ui.TestSupport.idleUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BasketTest {
    static ShopServer s;
    org.robolectric.android.controller.ActivityController<PromotionActivity> c;
    BasketOwnerFragment f;
    BasketContainerView v;
    Intent i;
    @BeforeClass public static void up() throws Exception { s = ShopServer.start(); }
    @AfterClass public static void down() throws Exception { s.shutdown(); }
    void open(int id) throws Exception {
        ActivityLauncher.buildPromotionActivity(id, false).start(RuntimeEnvironment.getApplication());
        c = Robolectric.buildActivity(PromotionActivity.class, next()).setup();
        f = (BasketOwnerFragment) c.get().getSupportFragmentManager().getFragments().get(0);
        v = f.basketView;
        idleUntil(() -> f.loaded);
    }
    /**
     * Also stores the intent in i, so that shadowOf(i) can inspect the last intent fetched.
     */
    Intent next() { return i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); }
    /**
     * Advances the main looper's clock by 400 ms, which lets animations and delayed posts run.
     */
    void idle() { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400)); }
    android.view.View w(int id) { return c.get().findViewById(id); }
    String t(int id) { return ((TextView) w(id)).getText() + ""; }
    void click(int id) { w(id).performClick(); idle(); }
    void add(int p) { f.addToBasket(f.salePages.get(p)); }
    String tt() { return t(view_basket_container_discount_text) + "|" + t(view_basket_container_condition_text); }
    /**
     * x has the form discount|condition|amount. The helper waits until the two titles match, then
     * takes the text under the first span of the discount title as the amount: 1 in the first
     * check of addChangeCheckOut, and $1,024 after the quantity change.
     */
    void titles(String x) throws Exception { // discount|condition|amount
        idleUntil(() -> x.startsWith(tt() + "|"));
        var h = (android.text.Spanned) ((TextView) w(view_basket_container_discount_text)).getText();
        Object o = h.getSpans(0, 99, Object.class)[0];
        assertEquals(x, tt() + "|" + h.subSequence(h.getSpanStart(o), h.getSpanEnd(o)));
    }
    String rows() { // id,sku,qty, as shown
        String r = "";
        // Gson writes the fields up to the first Price key, and then every character except digits
        // and commas is dropped. Each item therefore yields id,sku,qty, for example 102,0,1, for
        // sale page 102.
        for (var o : v.getSalePageItems()) r += JsonHolder.gson.toJson(o).replaceAll("\"Price.*|[^\\d,]", "");
        return r;
    }
    /**
     * When the basket is empty, the empty text is VISIBLE (0) and the checkout text has colour
     * -4408132. Otherwise the empty text is GONE (8) and the colour is -1, that is 0xFFFFFFFF.
     */
    void empty(boolean e) { assertEquals(e ? "0 -4408132" : "8 -1", w(view_basket_container_empty_text).getVisibility() + " " + ((TextView) w(view_basket_container_checkout_button)).getCurrentTextColor()); }
    /**
     * Open means the basket layout sits at translationY 0 and the toggle shows its collapse label.
     * Closed means the layout is shifted down 130 and the toggle shows its open label.
     */
    void shown(boolean o) { assertEquals(o ? "0.0 收合加價購籃" : "130.0 打開加價購籃", v.basketLayout.getTranslationY() + " " + t(basket_owner_toggle_button)); }

    @Test public void addChangeCheckOut() throws Exception {
        open(501);
        add(0);
        titles("已選1件，尚未符合優惠|再選1件享9折|1");
        add(1);
        assertEquals("102,0,1,101,0,1,", rows());
        // Setting 102 to 4 and 101 to 0 reaches the top tier, and the amount span then shows
        // $1,024.
        f.onItemQtyChanged(102, 0, 4); f.onItemQtyChanged(101, 0, 0);
        titles("已選4件，已折$1,024|已享最高優惠8折|$1,024");
        // After this, rows shows only 103, so neither 101 (set to 0) nor the removed 102 is left.
        add(2); f.onItemRemoved(102);
        assertEquals("103,0,1,", rows());
        click(view_basket_container_checkout_button);
        // Checking out must open CartActivity and leave the server cart holding sale page 103 with
        // SKU 1031.
        idleUntil(() -> next() != null && shadowOf(i).getIntentClass() == CartActivity.class);
        assertTrue(s.getCartJson().contains("103,\"SaleProductSKUId\":1031,"));
        // Dropping one loaded page and refreshing must reload the full list of 5 pages.
        f.salePages.remove(0); f.onRefresh();
        idleUntil(() -> f.salePages.size() == 5);
    }

    @Test public void openAndClose() throws Exception {
        open(501);
        // Without an auth cookie, the toggle starts the login entry and leaves the basket closed.
        click(basket_owner_toggle_button);
        assertTrue(next().hasExtra(EntryArgs.KEY_LOGIN));
        shown(false);
        // Storing an auth value and then pausing and resuming the activity lets the toggle's
        // earlier request open the basket.
        AuthPreferences.get(c.get()).prefs.edit().putString("com.torlanix.cookie.auth", "a").commit();
        c.pause().resume(); idle();
        shown(true);
        click(view_tintable_navigation_button_layout); shown(false);
        // Two clicks on the container, starting from the closed state, leave the basket open.
        click(view_basket_container_layout); click(view_basket_container_layout); shown(true);
        click(basket_owner_toggle_button); shown(false);
        // No activity was started after the login entry.
        assertNull(next());
    }

    @Test public void mergeAndEmpty() throws Exception {
        open(502);
        var p = new BasketItemInfo(104, 450.0, null);
        // The shop id 7 passed to setupData must end up on the basket item.
        v.setupData(c.get(), 7, 0, true);
        v.addSalePageItem(p, 502, 1041, 1, null);
        empty(false);
        assertEquals(7, v.basketData.basketItem.getShopId());
        // Adding SKU 1041 again merges into its existing row (1 + 2 = 3), while the new SKU 1042
        // gets its own row, which is listed first.
        v.addSalePageItem(p, 502, 1041, 2, null); v.addSalePageItem(p, 502, 1042, 1, null);
        assertEquals("104,1042,1,104,1041,3,", rows());
        // Removing sale page 104 removes both of its SKU rows, which leaves the basket empty.
        f.onItemRemoved(104);
        empty(true);
    }
}
