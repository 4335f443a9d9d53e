package app.start;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlanix.WelcomePageActivity;

import org.junit.Test;
import org.junit.internal.TextListener;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.ShopServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric plays the device. It brings up the stand-in shop server, lets Robolectric
 * create MainApplication from the manifest, launches the launcher activity, runs the main looper
 * until the splash has redirected, and prints which screen shows and what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    public static void main(String[] args) throws Exception {
        // Started before Robolectric creates the application, whose HTTP clients read the JVM's
        // proxy and trust-store settings.
        ShopServer server = ShopServer.start();
        JUnitCore junit = new JUnitCore();
        junit.addListener(new TextListener(System.out));
        boolean ok = junit.run(AppStart.class).wasSuccessful();
        server.shutdown();
        System.exit(ok ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // As on a device without Google's services: the ad-id service the Facebook SDK asks for
        // isn't there.
        shadowOf(RuntimeEnvironment.getApplication())
                .declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity splash = Robolectric.buildActivity(WelcomePageActivity.class, launch).setup().get();
        print("splash", splash);
        Intent next = null;
        for (int i = 0; i < 300 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
            Thread.sleep(50);
        }
        if (next == null) {
            System.out.println("The splash did not redirect.");
            return;
        }
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity shown = Robolectric.buildActivity(screen, next).setup().get();
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        print("now", shown);
    }

    private static void print(String when, Activity activity) {
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        System.out.println(when + ": " + activity.getClass().getName() + " shows:" + text);
    }

    private static void collect(View view, StringBuilder text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            text.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
