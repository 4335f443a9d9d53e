package app.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Telephony;
import android.support.v4.app.FragmentActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Static helpers that hand text to other apps through intents: a share URL taken from a string
 * resource, SMS, and an email chooser. They also build the referral URL for a sale page. Instances
 * act as a MenuEntry with a fixed label, a login/register icon and priority 0.
 */
public class ShareHelper implements MenuEntry {

    public static void shareToLine(Activity ctx, String message) {
        String encodedMsg = message;
        try {
            // If encoding fails, the raw message is appended unencoded.
            encodedMsg = URLEncoder.encode(message, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            new StringBuilder("shareToLine ").append(e1);
        }
        String url = ctx.getString(R.string.line_share_url) + encodedMsg;

        Uri uri = Uri.parse(url);
        // The message is URL-encoded onto the resource prefix and opened with ACTION_VIEW by
        // whatever app handles that URL.
        ctx.startActivity(new Intent("android.intent.action.VIEW", uri));
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void shareBySms(Activity ctx, String message) {
        //check if kitkat or not
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From KitKat on, the send intent is pinned to the default SMS app when one is set;
            // with none, any app handling text/plain may receive it.
            String defaultSmsPkg = Telephony.Sms.getDefaultSmsPackage(ctx);
            Intent sendIntent;
            sendIntent = new Intent("android.intent.action.SEND");
            sendIntent.setType("text/plain");
            sendIntent.putExtra("android.intent.extra.TEXT", message);
            if (defaultSmsPkg != null) {
                sendIntent.setPackage(defaultSmsPkg);
            }
            ctx.startActivity(sendIntent);
        } else {
            // Before KitKat, the message goes in the sms_body extra with the mms-sms directory
            // type.
            Intent sendIntent = new Intent("android.intent.action.VIEW");
            sendIntent.setType("vnd.android-dir/mms-sms");
            sendIntent.putExtra("sms_body", message);
            ctx.startActivity(sendIntent);
        }
    }

    /**
     * Invoke system email share dialog
     */
    public static void shareByEmail(Activity ctx, String subj, String message,
                                    String dialogTitle) {

        Intent i = new Intent(Intent.ACTION_SEND);
        // An empty recipient list leaves the user to fill in the address; the chooser opens with
        // the caller's title.
        String[] addrs = new String[]{};
        i.putExtra(Intent.EXTRA_EMAIL, addrs);
        i.putExtra(Intent.EXTRA_SUBJECT, subj);
        i.putExtra(Intent.EXTRA_TEXT, message);
        i.setType("message/rfc822");
        ctx.startActivity(Intent.createChooser(i, dialogTitle));
    }

    public static String buildShareUrl(String shareCode, int salePageId) {
        if (SettingsKeyLookup.containsRefHost()
                && !SettingsKeyLookup.getRefHost().isEmpty()) {
            return String.format("http://" + SettingsKeyLookup.getRefHost()
                    + "/ref/" + 1072 + "/%s/%d", shareCode , salePageId);
        } else {
            return String.format("http://" + ApiDefaultHost.getHost()
                    + "/ref/" + 1072 + "/%s/%d", shareCode , salePageId);
        }

    }

    public Context context;

    public ShareHelper() {}

    public ShareHelper(FragmentActivity activity) {
        // context is set only here; the no-argument constructor leaves it null.
        context = activity;
    }

    @Override
    public String getLabel() {
        return "登入/註冊";
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_login_register;
    }

    @Override
    public int getPriority() {
        return 0;
    }
}
