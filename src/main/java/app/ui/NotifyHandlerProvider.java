package app.ui;

/**
 * Gives the app's notify handler (the application implements it).
 */
public interface NotifyHandlerProvider {
    NotifyHandler getNotifyHandler();
}
