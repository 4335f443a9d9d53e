package app.ui;

import com.torlanix.data.model.login.LoginReturnCode;

import rx.Observable;

/**
 * Starts a login for a shop, through the default host or a given one.
 */
public interface LoginApi {

    Observable<LoginReturnCode> login(String shopId, int platform);

    Observable<LoginReturnCode> loginWithHost(String shopId, int platform);
}
