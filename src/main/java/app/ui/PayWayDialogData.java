package app.ui;

/**
 * One pay way in the pay-way dialog: its name and the page that explains it.
 */
public class PayWayDialogData {
    private final String title;
    private final String link;

    public PayWayDialogData(String title, String link) {
        this.title = title;
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }
}
