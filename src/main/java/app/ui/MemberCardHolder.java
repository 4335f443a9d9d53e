package app.ui;

/**
 * The member's card id, kept in the default preferences under com.login.member.cardid.
 */
public class MemberCardHolder {

    /** The stored card id, or -1 when there is none. */
    public Long getMemberCardId() {
        return new PreferenceHelper(MainApplication.getInstance()).preferences
                .getLong("com.login.member.cardid", -1L);
    }
}
