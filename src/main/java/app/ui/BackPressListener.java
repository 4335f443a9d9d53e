package app.ui;

/**
 * A fragment that handles the back key first: true when it used the press, false to let the
 * activity go back.
 */
interface BackPressListener {
    boolean onBackPressed();
}
