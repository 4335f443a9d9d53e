package app.ui;

/**
 * What the account form can ask for: set or reset the password of a mobile number.
 */
public interface AccountActions {

    /**
     * terms true sets (registers) the password, false resets it.
     */
    void submit(String mobile, String pwd, boolean terms);
}
