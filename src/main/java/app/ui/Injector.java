package app.ui;

import android.support.v4.app.FragmentActivity;

import com.torlanix.data.model.NotifyMessage;

/**
 * The app's notify handler: a message whose TargetType is a sale-page share code
 * ({@link ShareCodes}) opens the sale page whose id is in CustomField1; other codes give null.
 */
public class Injector implements NotifyHandler {

    @Override
    public NotifyAction createAction(NotifyMessage message) {
        if (message == null || message.CustomField1 == null || message.CustomField1.isEmpty()) {
            return null;
        }
        if (ShareCodes.SALE_PAGE.equals(message.TargetType) || ShareCodes.CALENDAR.equals(message.TargetType)) {
            return new SalePageAction(message.CustomField1);
        }
        return null;
    }

    /** Opens one sale page. */
    static class SalePageAction implements NotifyAction {
        final String salePageId;

        SalePageAction(String salePageId) {
            this.salePageId = salePageId;
        }

        @Override
        public boolean requiresFocus() {
            return false;
        }

        @Override
        public void execute(FragmentActivity activity) {
            ActivityLauncher.launchSalePage(activity, salePageId, null);
        }
    }
}
