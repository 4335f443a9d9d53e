package app.ui;

import com.torlanix.data.model.login.LoginReturnCode;

import rx.Observable;

/**
 * Logs a member in with a token; one implementation per kind of token.
 */
public interface LoginService {

    Observable<LoginReturnCode> login(String userToken, String router, String account);
}
