package app.ui;

/**
 * Codes in the app's referral links (/ref/1072/&lt;code&gt;/&lt;id&gt;) and custom-scheme links
 * (&lt;scheme&gt;://&lt;code&gt;/&lt;id&gt;): what the link opens.
 */
public final class ShareCodes {
    /** A sale page added to the calendar; opens that sale page. */
    public static final String CALENDAR = "calendar";
    /** A shared sale page; opens that sale page. */
    public static final String SALE_PAGE = "salepage";

    private ShareCodes() {
    }
}
