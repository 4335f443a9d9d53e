package app.ui;

/**
 * The account pages that follow a password request; each names the notice that its page shows.
 */
public enum AccountPage {
    /** After the password was set. */
    TorlaNixRegist(R.string.account_page_regist),
    /** After the password was reset. */
    TorlaNixReset(R.string.account_page_reset);

    final int noticeRes;

    AccountPage(int noticeRes) {
        this.noticeRes = noticeRes;
    }
}
