/*
 * Checks a password, then sends either a set-password or a reset-password request through
 * TorlaNixApiClient, depending on the terms flag. Two static handlers read the presenter's
 * navigator and messageView fields to turn a LoginReturnCode into a page change or a message. The
 * last request argument comes from decodeBytes, which reads the static encodedBytes table.
 */
package app.ui;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.torlanix.data.model.login.LoginReturnCode;
import com.torlanix.retrofit.TorlaNixApiClient;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 密碼 6~20碼英數字
 */

public final class AccountPresenter implements AccountActions {
    AccountView messageView;
    AccountNavigator navigator;
    private Context context;

    /**
     * The navigator gets the same activity and view, so page changes and messages go to one
     * screen.
     */
    public AccountPresenter(FragmentActivity fragmentActivity, AccountView messageView) {
        context = fragmentActivity;
        this.messageView = messageView;
        navigator = new AccountNavigator(fragmentActivity, messageView);
    }

    /**
     * Each code gets one reaction. API3081 opens the TorlaNixRegist page. API3082, 3083 and 3084
     * show the server message as an error, alert or notice, and API3089 shows it as a failure. A
     * null code or any other value does nothing.
     */
    static void handleRegisterResult(AccountPresenter presenter, LoginReturnCode code) {
        if (code != null) {
            if ("API3081".equals(code.ReturnCode)) {
                presenter.navigator.navigate(AccountPage.TorlaNixRegist);
                return;
            }
            if ("API3082".equals(code.ReturnCode)) {
                presenter.messageView.showError(code.Message);
                return;
            }
            if ("API3083".equals(code.ReturnCode)) {
                presenter.messageView.showAlert(code.Message);
                return;
            }
            if ("API3084".equals(code.ReturnCode)) {
                presenter.messageView.showNotice(code.Message);
                return;
            }
            if ("API3089".equals(code.ReturnCode)) {
                presenter.messageView.showFailure(code.Message);
            }
        }
    }

    /**
     * This is the reset counterpart. API3161 opens TorlaNixReset, API3162 shows an error, API3163
     * a notice and API3169 a failure. Null or unlisted codes are ignored.
     */
    static void handleResetResult(AccountPresenter presenter, LoginReturnCode code) {
        if (code != null) {
            if ("API3161".equals(code.ReturnCode)) {
                presenter.navigator.navigate(AccountPage.TorlaNixReset);
                return;
            }
            if ("API3162".equals(code.ReturnCode)) {
                presenter.messageView.showError(code.Message);
                return;
            }
            if ("API3163".equals(code.ReturnCode)) {
                presenter.messageView.showNotice(code.Message);
                return;
            }
            if ("API3169".equals(code.ReturnCode)) {
                presenter.messageView.showFailure(code.Message);
            }
        }
    }

    @Override public final void submit(String mobile, String pwd, boolean terms) {

        // The ranges are ASCII digits and upper- and lowercase letters, and matches() needs the
        // whole password to fit, 6 to 20 of them. For example, "abc123" passes, while "abc12" (5
        // chars) and "abc-123" (hyphen) fail.
        String regex = "[\\u0030-\\u0039\\u0041-\\u005A\\u0061-\\u007A]{6,20}";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(pwd);

        // On a mismatch the method returns before progress is shown, so no request is sent.
        if (!matcher.matches()) {
            messageView.showError("密碼需設定為6-20碼英數字");
            return;
        }

        // Only the counter pair changes here; neither counter feeds any request argument.
        stepCounter = (flowCounter + 111) % 128;
        messageView.showProgress();

        // true sends the set-password request to RegisterPasswordSubscriber; false sends the reset
        // request to ResetPasswordSubscriber. All other arguments are identical in both branches.
        if (terms) {
            TorlaNixApiClient.setPassword(mobile, 1072, pwd,
                    "AndroidApp",
                    "Mobile",
                    decodeBytes((short) 0, (byte) 0, (short) 0)
                            .intern()).subscribe(new RegisterPasswordSubscriber(this));
        } else {
            TorlaNixApiClient.resetPassword(mobile, 1072, pwd,
                    "AndroidApp",
                    "Mobile",
                    decodeBytes((short) 0, (byte) 0, (short) 0)
                            .intern()).subscribe(new ResetPasswordSubscriber(this));
        }
    }

    private static final byte[] encodedBytes;

    // Rebuilds a 6-character string from the running sum of the encoded deltas.
    private static String decodeBytes(short seed1, byte seed2, short seed3) {
        // All three parameters are ignored. The first byte is 50, and each later byte adds
        // encodedBytes[offset] - 1 to the previous one, reading offsets 4 through 8.
        int value = 50;
        int index = 0;
        int offset = 4;
        byte[] decoded = new byte[6];
        while (true) {
            decoded[index] = (byte) value;
            // The check follows the write, so six bytes are stored from five deltas.
            if (++index == 6) {
                // The hibyte-0 constructor keeps each byte's low 8 bits as the char.
                return new String(decoded, 0);
            }
            byte delta = encodedBytes[offset];
            flowCounter = (stepCounter + 81) % 128;
            offset++;
            value = delta + value - 1;
        }
    }

    // Rolling counters updated on each call.
    private static int flowCounter = 0;
    private static int stepCounter = 1;

    static {
        encodedBytes = new byte[]{ 126,66,-30,127,-3,4,5,-6,3 };
    }
}
