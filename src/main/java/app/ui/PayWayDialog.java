package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The pay-way dialog (also its controller): one row per pay way whose agree and reject buttons
 * hand the row's data to the callback.
 */
public class PayWayDialog extends Dialog {

    /**
     * What the dialog reports: agree (success) or reject (failure) on one pay way.
     */
    interface Callback {
        void onSuccess(PayWayDialogData data);

        void onFailure(PayWayDialogData data);
    }

    Callback callback;

    PayWayDialog(Context context, List<PayWayDialogData> items, Callback callback) {
        super(context);
        this.callback = callback;
        setContentView(R.layout.dialog_pay_way);
        LinearLayout list = (LinearLayout) findViewById(R.id.payway_list);
        LayoutInflater inflater = LayoutInflater.from(context);
        for (PayWayDialogData item : items) {
            View row = inflater.inflate(R.layout.item_pay_way, list, false);
            ((TextView) row.findViewById(R.id.payway_title)).setText(item.getTitle());
            row.findViewById(R.id.payway_agree).setOnClickListener(new ItemActionClickListener(this, item));
            row.findViewById(R.id.payway_reject).setOnClickListener(new ItemClickListener(this, item));
            list.addView(row);
        }
    }
}
