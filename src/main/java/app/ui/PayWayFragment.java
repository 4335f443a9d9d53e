package app.ui;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The pay-way page: shows the pay-way dialog for the pay ways in its arguments (names under
 * KEY_TITLES, links under KEY_LINKS, by position); the dialog's answers go to a
 * DialogResultHandler.
 */
public class PayWayFragment extends BaseFragment {
    static final String KEY_TITLES = "com.torlanix.payway.titles";
    static final String KEY_LINKS = "com.torlanix.payway.links";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        List<PayWayDialogData> items = new ArrayList<>();
        Bundle args = getArguments();
        if (args != null && args.getStringArrayList(KEY_TITLES) != null) {
            ArrayList<String> titles = args.getStringArrayList(KEY_TITLES);
            ArrayList<String> links = args.getStringArrayList(KEY_LINKS);
            for (int i = 0; i < titles.size(); i++) {
                items.add(new PayWayDialogData(titles.get(i), links != null && i < links.size() ? links.get(i) : null));
            }
        }
        new PayWayDialog(getActivity(), items, new DialogResultHandler(this)).show();
    }
}
