/*
 * Login service that calls the login API with the user token and the fixed id 1072. It adds the
 * stored session account's token when an account exists (null otherwise), two fixed client labels
 * and a key string built from a byte table. The router and account arguments are not passed on.
 */
package app.ui;

import com.torlanix.data.model.login.LoginReturnCode;
import com.torlanix.retrofit.TorlaNixApiClient;

import rx.Observable;

public final class LoginRequestService implements LoginService
{
    private static int state = 0;
    private static final byte[] ENCODED_BYTES = {32, -84, -55, 65, -3, 4, 5, -6, 3};

    // ctor

    public LoginRequestService()
    {
    }

    // impl of [LoginService]

    @Override
    public final Observable<LoginReturnCode> login(String userToken, String router, String account)
    {
        LoginSession session = LoginSession.getInstance();

        return TorlaNixApiClient.login(userToken, 1072, // shop identification
            session.account != null? session.account.getToken() : null,
            "AndroidApp", "Mobile", buildKeyString((short) 0, 0, 0).intern());
    }

    // decodes a 6-byte string from the encoded table
    private static String buildKeyString(short b, int c, int adj)
    {
        // Fills six bytes one by one, each derived from the previous byte and the next table
        // entry, and returns them as a String.
        int value = 0 + 50;
        int index = 3;
        byte[] table = ENCODED_BYTES;
        byte[] array = new byte[6];
        for (int count = -1; ;)
        {
            array[++count] = (byte) value;
            index++;

            if (count == 5)
            {
                return new String(array, 0);
            }
            value = table[index] + value - 1;
        }
    }
}
