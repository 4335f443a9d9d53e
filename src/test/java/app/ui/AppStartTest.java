/*
 * Robolectric tests of the app's start-up against a local ShopServer. The first test checks that
 * the application Robolectric created is MainApplication, with its config, theme and a single
 * notify handler, and that a shop-data call gets an answer. The second checks that the splash
 * shows its layout while a network is active and an OfflineView in its place when no network is
 * active.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;

import com.torlanix.WelcomePageActivity;
import com.torlanix.data.model.shop.ShopData;
import com.torlanix.retrofit.TorlaNixApiClient;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private static ShopServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ShopServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void applicationBuildsConfigClientAndTheme() throws Exception {
        // The application Robolectric created and MainApplication.getInstance must be the same
        // object.
        assertSame(RuntimeEnvironment.getApplication(), MainApplication.getInstance());
        ApiConfig config = MainApplication.getApiConfig();
        assertEquals(1072, config.shopId);
        // SSL is expected to be on exactly when the build is not in debug mode.
        assertEquals(!AppConfig.debugMode, config.sslEnabled);
        assertNotNull(config.webApiServer);
        assertNotNull(MainApplication.getThemeStore().theme);
        // Two calls must return the same handler object, so the handler is created once and
        // reused.
        assertSame(MainApplication.getInstance().getNotifyHandler(), MainApplication.getInstance().getNotifyHandler());

        List<ShopData> answers = new ArrayList<>();
        // The answer arrives asynchronously, so the subscriber fills the list and the test waits
        // until the list is non-empty before reading API0001 from it.
        TorlaNixApiClient.fetchShopData().subscribe(answers::add);
        TestSupport.idleUntil(() -> !answers.isEmpty());
        assertEquals("API0001", answers.get(0).getReturnCode());
    }

    @Test
    public void splashShowsItsLayoutOnlineAndTheOfflinePageOffline() {
        TestSupport.noAdService();
        WelcomePageActivity online = Robolectric.buildActivity(WelcomePageActivity.class).setup().get();
        ColorDrawable background = (ColorDrawable) online.findViewById(R.id.welcome_background).getBackground();
        // An opaque black background, 0xFF000000, marks the online layout, which must not contain
        // the offline view.
        assertEquals(0xFF000000, background.getColor());
        assertNull(online.findViewById(R.id.offline_view));

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the next splash see no connection, so it shows the
        // offline view and none of the welcome layout.
        shadowOf(cm).setActiveNetworkInfo(null);
        WelcomePageActivity offline = Robolectric.buildActivity(WelcomePageActivity.class).setup().get();
        assertTrue(offline.findViewById(R.id.offline_view) instanceof OfflineView);
        assertNull(offline.findViewById(R.id.welcome_background));
    }
}
