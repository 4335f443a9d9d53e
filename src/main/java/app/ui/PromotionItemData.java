package app.ui;

/**
 * A promotion of the cart as its topic row shows it.
 */
final class PromotionItemData {
    final Info info;

    PromotionItemData(Info info) {
        this.info = info;
    }

    /** The row's text and style: DisplayDef "HighLight" shows the title in red. */
    static final class Info {
        final long PromotionId;
        final String Title;
        final String DisplayDef;

        Info(long promotionId, String title, String displayDef) {
            this.PromotionId = promotionId;
            this.Title = title;
            this.DisplayDef = displayDef;
        }
    }
}
