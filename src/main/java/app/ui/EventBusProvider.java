/*
 * Wraps one EventBus behind a process-wide instance. getDefault lazily wraps EventBus's default
 * bus unless install has already set a provider, and every instance method forwards to the wrapped
 * bus. Callers that got a provider before a later install keep using the old one.
 */
package app.ui;

import de.greenrobot.event.EventBus;

/**
 * The app's event bus: a thin wrapper over greenrobot's EventBus.
 */
public final class EventBusProvider {
    private static EventBusProvider instance;
    private final EventBus bus;

    EventBusProvider(EventBus bus) {
        this.bus = bus;
    }

    public static EventBusSettings builder() {
        return new EventBusSettings();
    }

    /**
     * This uses the same class lock as getDefault, so a replacement cannot interleave with the
     * lazy creation.
     */
    static synchronized void install(EventBusProvider provider) {
        instance = provider;
    }

    public static synchronized EventBusProvider getDefault() {
        if (instance == null) {
            instance = new EventBusProvider(EventBus.getDefault());
        }
        return instance;
    }

    public void register(Object subscriber, boolean sticky, int priority) {
        // Sticky registration also hands the subscriber the bus's stored sticky events at once.
        // Priority decides which subscribers receive a posted event first.
        if (sticky) {
            bus.registerSticky(subscriber, priority);
        } else {
            bus.register(subscriber, priority);
        }
    }

    public void unregister(Object subscriber) {
        bus.unregister(subscriber);
    }

    public void post(Object event) {
        bus.post(event);
    }

    public void postSticky(Object event) {
        bus.postSticky(event);
    }

    public void removeStickyEvent(Object event) {
        bus.removeStickyEvent(event);
    }
}
