package app.ui;

/**
 * The screen that owns the Facebook login callback and registers it with the login manager.
 */
public interface FacebookOwner {
}
