package app.ui;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the device as the app finds it, and running the main looper until a condition holds. */
final class TestSupport {
    private TestSupport() {
    }

    /** As on a device without Google's services: the ad-id service the Facebook SDK asks for isn't there. */
    static void noAdService() {
        shadowOf(RuntimeEnvironment.getApplication())
                .declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
    }

    /** Runs the main looper, where the API calls deliver their answers, until the condition holds. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out waiting on the main looper");
    }
}
