package app.ui;

import android.os.Bundle;

import java.io.Serializable;

/**
 * The sale page; its arguments are made by createArguments.
 */
public class SalePageFragment extends BaseFragment {

    /**
     * Packs the sale page id, category id, page source and, when serializable, the extra value.
     */
    public static Bundle createArguments(int salePageId, int categoryId, PageSource source, Object extra) {
        Bundle bundle = new Bundle();
        bundle.putInt("com.torlanix.extra.salePageId", salePageId);
        bundle.putInt("com.torlanix.extra.categoryId", categoryId);
        bundle.putSerializable("com.torlanix.extra.pageSource", source);
        if (extra instanceof Serializable) {
            bundle.putSerializable("com.torlanix.extra.pageExtra", (Serializable) extra);
        }
        return bundle;
    }
}
