package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.torlanix.data.model.login.LoginReturnCode;

import java.util.Collections;

import rx.subscriptions.CompositeSubscription;

/**
 * The login screen. Its account form (the AccountView of an AccountPresenter) sets or resets a
 * mobile's password; "login" asks the shop for a login (ActivityLauncher as LoginApi, whose token
 * becomes the session's account token) and then logs in with "mobile:password" through
 * LoginRequestService; "Facebook" logs in with the SDK's access token through
 * FacebookLoginService, or first signs in to Facebook. The login client's LoginInterceptor stores
 * the auth cookies of a successful login. Opened with EntryArgs, the screen closes after a login.
 */
public class EntryActivity extends BaseActivity implements AccountView, FacebookOwner {
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private CallbackManager callbackManager;
    private AccountActions presenter;
    private TextView message;
    private View progress;
    private View submit;
    private EditText mobile;
    private EditText password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry);
        message = (TextView) findViewById(R.id.entry_message);
        progress = findViewById(R.id.entry_progress);
        submit = findViewById(R.id.entry_submit);
        mobile = (EditText) findViewById(R.id.entry_mobile);
        password = (EditText) findViewById(R.id.entry_password);
        final CheckBox terms = (CheckBox) findViewById(R.id.entry_terms);

        presenter = new AccountPresenter(this, this);
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback(this));

        submit.setOnClickListener(v -> presenter.submit(mobile.getText().toString(),
                password.getText().toString(), terms.isChecked()));
        findViewById(R.id.entry_login).setOnClickListener(v -> login());
        findViewById(R.id.entry_facebook).setOnClickListener(v -> loginWithFacebook());
        showPage();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The page joins the extras the screen was opened with (the login extra stays).
        getIntent().putExtras(intent);
        showPage();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        subscriptions.clear();
        super.onDestroy();
    }

    /** The account page that AccountNavigator brought this screen to: its notice, password cleared. */
    private void showPage() {
        String page = getIntent().getStringExtra(AccountNavigator.EXTRA_PAGE);
        if (page != null) {
            message.setText(AccountPage.valueOf(page).noticeRes);
            password.setText(null);
        }
    }

    private void login() {
        final String userToken = mobile.getText().toString() + ":" + password.getText().toString();
        LoginApi loginApi = new ActivityLauncher();
        showProgress();
        // platform 1: the Android app
        subscriptions.add(loginApi.login("1072", 1)
                .flatMap(code -> {
                    LoginSession.getInstance().account =
                            code.Token != null ? new LoginSession.Account(code.Token) : null;
                    return new LoginRequestService().login(userToken, null, null);
                })
                .subscribe(new LoginSubscriber()));
    }

    private void loginWithFacebook() {
        AccessToken token = AccessToken.getCurrentAccessToken();
        if (token == null) {
            LoginManager.getInstance().logInWithReadPermissions(this, Collections.singletonList("public_profile"));
            return;
        }
        showProgress();
        subscriptions.add(new FacebookLoginService().login(token.getToken(), null, null).subscribe(new LoginSubscriber()));
    }

    @Override
    public void showError(String text) {
        message.setText(text);
    }

    @Override
    public void showAlert(String text) {
        new AlertDialog.Builder(this).setMessage(text).setPositiveButton(R.string.dialog_ok, null).show();
    }

    @Override
    public void showNotice(String text) {
        ToastUtils.show(this, text);
    }

    @Override
    public void showFailure(String text) {
        message.setText(text);
    }

    @Override
    public void showProgress() {
        progress.setVisibility(View.VISIBLE);
        submit.setEnabled(false);
    }

    @Override
    public void hideProgress() {
        progress.setVisibility(View.GONE);
        submit.setEnabled(true);
    }

    /**
     * A login reply: success (the interceptor has stored the cookies) shows a notice and closes a
     * screen that was opened for the login; anything else shows the server's message.
     */
    private final class LoginSubscriber extends BaseSubscriber {

        @Override
        public void onNext(Object result) {
            hideProgress();
            LoginReturnCode code = (LoginReturnCode) result;
            if (!ApiResultCode.API0001.toString().equals(code.ReturnCode)) {
                showFailure(code.Message);
                return;
            }
            showNotice(getString(R.string.entry_logged_in));
            if (getIntent().getBooleanExtra(EntryArgs.KEY_LOGIN, false)) {
                finish();
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            hideProgress();
        }
    }
}
