/*
 * Turns an incoming Intent into a NotifyMessage and runs the matching action on the activity.
 * Intents with a URI scheme are parsed: http links supply the third and fourth path segments, and
 * the two app schemes supply the host as target type and the joined path as custom field. An
 * intent without a scheme needs one of three known extras keys carrying a parcelled message. The
 * optional callback is notified before dispatch, and dispatch goes through NotifyHandlerFactory,
 * skipping actions that need a window focus the activity lacks.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.torlanix.data.model.NotifyMessage;

import java.util.ArrayList;
import java.util.List;

public class NotificationIntentHandler
{
    /**
     * Set only by the HostActivity constructor; the no-argument constructor leaves it null, and it
     * is passed as is to the factory and to dispatch.
     */
    private FragmentActivity activity;
    /**
     * Optional listener assigned directly by callers; every use below checks for null first.
     */
    NotificationCallback callback;

    public NotificationIntentHandler(HostActivity activity)
    {
        this.activity = activity;
    }

    public NotificationIntentHandler()
    {
    }

    /**
     * Uses the configured ref host when one is set and non-empty, otherwise the default API host.
     * The path is /ref/1072/ followed by the token and a trailing slash. The host is concatenated
     * into the format string itself, so a percent sign in it would be read as a format specifier.
     */
    public static String getRefUrl(String userToken)
    {
        if (SettingsKeyLookup.containsRefHost() && !SettingsKeyLookup.getRefHost().isEmpty())
        {
            return String.format("http://" + SettingsKeyLookup.getRefHost() + "/ref/1072/%s/", userToken);
        }
        else
        {
            return String.format("http://" + ApiDefaultHost.getDefaultHost() + "/ref/1072/%s/", userToken);
        }
    }

    /**
     * Same host choice as getRefUrl; the message id is formatted as a decimal after the token in
     * place of the empty last segment.
     */
    public static String getRefUrlWithId(String userToken, int messageId)
    {
        if (SettingsKeyLookup.containsRefHost() && !SettingsKeyLookup.getRefHost().isEmpty())
        {
            return String.format("http://" + SettingsKeyLookup.getRefHost() + "/ref/1072/%s/%d", userToken, messageId);
        }
        else
        {
            return String.format("http://" + ApiDefaultHost.getDefaultHost() + "/ref/1072/%s/%d", userToken, messageId);
        }
    }

    /**
     * Returns true for any intent that has a scheme, including a scheme matching none of the
     * three, in which case an empty NotifyMessage is dispatched. It returns false only when there
     * is no scheme and no known extras key.
     */
    public final boolean handleIntent(Intent intent)
    {
        String scheme = intent.getScheme();
        if (scheme != null)
        {
            Uri data = intent.getData();
            NotifyMessage message = new NotifyMessage();
            if ("http".equals(scheme))
            {
                // Segments are counted from zero; for a path /a/b/shop/42, TargetType becomes
                // "shop" and CustomField1 becomes "42". With two or fewer segments, both stay
                // unset.
                final List<String> paths = data.getPathSegments();

                if (paths.size() > 2)
                {
                    message.TargetType = paths.get(2);

                    if (paths.size() > 3)
                    {
                        message.CustomField1 = paths.get(3);
                    }
                }
            }
            else
            {
                if ("com-torlanix-shop-s001072".equals(scheme))
                {
                    // List.toString gives the form [x, y], so stripping the brackets leaves the
                    // segments joined by ", ". For example, host coupon with path /12/34 gives
                    // TargetType "coupon" and CustomField1 "12, 34".
                    String segments = data.getPathSegments().toString().replace("[", "").replace("]", "");

                    final List<String> paths = new ArrayList<>();
                    paths.add(data.getHost());
                    paths.add(segments);

                    // paths always has exactly two entries here, so both fields are assigned, and
                    // TargetType is null when the URI has no host.
                    if (paths.size() > 0)
                    {
                        message.TargetType = paths.get(0);

                        if (paths.size() > 1)
                        {
                            // pick the custom-field1
                            message.CustomField1 = paths.get(1);
                        }
                    }
                }
                else
                {
                    // Second app scheme, parsed the same way as the first.
                    if ("comnineyishops001072".equals(scheme))
                    {
                        String segments = data.getPathSegments().toString().replace("[", "").replace("]", "");

                        final List<String> paths = new ArrayList<>();
                        paths.add(data.getHost());
                        paths.add(segments);

                        if (paths.size() > 0)
                        {
                            message.TargetType = paths.get(0);

                            if (paths.size() > 1)
                            {
                                // pick the custom-field1
                                message.CustomField1 = paths.get(1);
                            }
                        }
                    }
                }
            }

            // Every scheme-based intent reports onNotifyStart before dispatch.
            if (this.callback != null)
            {
                this.callback.onNotifyStart();
            }
            dispatchMessage(NotifyHandlerFactory.create(activity), message, activity);
            return true;
        }

        // get extras for each kind of message
        Bundle extras = intent.getExtras();
        if (extras == null)
        {
            return false;
        }

        // The keys are tested in this order, so if several are present only the first one found is
        // used.
        if (extras.containsKey("com.torlanix.gcm.notify.message"))
        {
            // [ notify message ]
            NotifyMessage message = extras.getParcelable("com.torlanix.gcm.notify.message");
            if (this.callback != null)
            {
                this.callback.onNotifyStart();
            }
            dispatchMessage(NotifyHandlerFactory.create(activity), message, activity);
            return true;
        }
        else if (extras.containsKey("com.torlanix.coupon.notifyMessage"))
        {
            // [ for coupon ]
            NotifyMessage message = extras.getParcelable("com.torlanix.coupon.notifyMessage");
            if (this.callback != null)
            {
                this.callback.onNotifyStart();
            }
            dispatchMessage(NotifyHandlerFactory.create(activity), message, activity);
            return true;
        }
        else if (extras.containsKey("com.torlanix.o2o.notify.message"))
        {
            // [ o2o message ]
            NotifyMessage message = extras.getParcelable("com.torlanix.o2o.notify.message");
            // Unlike the other two keys, the o2o message reports onExtrasHandled with the whole
            // Bundle instead of onNotifyStart.
            if (this.callback != null)
            {
                this.callback.onExtrasHandled(extras);
            }
            dispatchMessage(NotifyHandlerFactory.create(activity), message, activity);
            return true;
        }
        return false;
    }

    /**
     * Returns silently when the factory gives no handler or the handler gives no action. An action
     * that requires focus runs only while the activity's window has focus; otherwise it is
     * dropped, not retried.
     */
    private static void dispatchMessage(NotifyHandler handler, NotifyMessage message, FragmentActivity activity)
    {
        if (handler == null)
        {
            return;
        }

        NotifyAction action = handler.createAction(message);
        if (action == null)
        {
            return;
        }

        if (action.requiresFocus() && !activity.hasWindowFocus())
        {
            return;
        }
        action.execute(activity);
    }

    public interface NotificationCallback
    {
        void onExtrasHandled(Bundle extras);

        void onNotifyStart();
    }
}
