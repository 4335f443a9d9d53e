package app.ui;

/**
 * Return codes of the shop's API, by name (compare {@code toString()} with a reply's ReturnCode).
 * API0001: success (every call). API0002: error - the cart cannot be shown; its Message says why.
 * API0003: warning - the cart can be shown, but its Message needs a confirmation first.
 */
public enum ApiResultCode {
    API0001, API0002, API0003
}
