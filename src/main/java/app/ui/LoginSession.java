package app.ui;

/**
 * The login in progress: holds the account token that the login request gave, if any.
 */
public final class LoginSession {
    private static final LoginSession INSTANCE = new LoginSession();

    Account account;

    private LoginSession() {
    }

    public static LoginSession getInstance() {
        return INSTANCE;
    }

    /**
     * An account that a login request opened.
     */
    public static final class Account {
        private final String token;

        Account(String token) {
            this.token = token;
        }

        public String getToken() {
            return token;
        }
    }
}
