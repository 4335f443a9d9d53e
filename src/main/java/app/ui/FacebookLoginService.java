/*
 * Login service that passes the user token and router to the third-party login API, together with
 * the fixed id 1072 and the provider name "Facebook"; the account argument is not passed on.
 */
package app.ui;

import com.torlanix.data.model.login.LoginReturnCode;
import com.torlanix.retrofit.TorlaNixApiClient;

import rx.Observable;

public final class FacebookLoginService implements LoginService
{
    // ctor

    public FacebookLoginService()
    {
    }

    // impl of [LoginService]

    @Override
    public final Observable<LoginReturnCode> login(String userToken, String router, String account)
    {
        return TorlaNixApiClient.thirdPartyLogin(userToken, 1072, "Facebook", router);
    }
}
