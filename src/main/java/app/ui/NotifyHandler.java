package app.ui;

import com.torlanix.data.model.NotifyMessage;

/**
 * Turns a push or deep-link message into the action that opens its screen.
 */
public interface NotifyHandler {
    /** The action for the message, or null when nothing matches. */
    NotifyAction createAction(NotifyMessage message);
}
