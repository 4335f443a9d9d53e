package app.ui;

/**
 * The push switches of the notify profile (a NotifyProfile's type is one of these names), each
 * with the preference key the settings screen keeps it under.
 */
enum PushSwitchType {
    CustomerService("pref_serv_reply"),
    Activity("pref_promotion"),
    TraceList("pref_price_drop"),
    TradesOrder("pref_trades_order"),
    ECoupon("pref_ecoupon");

    final String prefKey;

    PushSwitchType(String prefKey) {
        this.prefKey = prefKey;
    }
}
