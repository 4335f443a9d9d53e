package app.ui;

import de.greenrobot.event.EventBus;

/**
 * Settings of the app's event bus; install() builds the bus that EventBusProvider.getDefault()
 * then hands out.
 */
public final class EventBusSettings {
    /** Whether a subscriber that throws is reported as a SubscriberExceptionEvent. */
    boolean enabled = true;

    public void install() {
        EventBusProvider.install(new EventBusProvider(EventBus.builder().sendSubscriberExceptionEvent(enabled).build()));
    }
}
