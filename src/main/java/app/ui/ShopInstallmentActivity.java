/*
 * Reads the chosen installment from the launching intent and shows its display name as the
 * screen's only view.
 */
package app.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.torlanix.data.model.installment.InstallmentShopInstallmentList;

/**
 * The shop's installment screen for the installment chosen in the cart
 * (parcelable extra "com.extra.shopinstallmentlist").
 */
public class ShopInstallmentActivity extends BaseActivity {
    static final String EXTRA_INSTALLMENT = "com.extra.shopinstallmentlist";

    InstallmentShopInstallmentList installment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launcher must put this extra, because the next lines read the display name from it
        // directly.
        installment = getIntent().getParcelableExtra(EXTRA_INSTALLMENT);
        TextView title = new TextView(this);
        title.setText(installment.getDisplayName());
        setContentView(title);
    }
}
