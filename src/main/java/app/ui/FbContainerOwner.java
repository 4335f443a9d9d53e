/*
 * Shows the shop's fan pages in a single TextView that forms the fragment's whole view.
 * onCreateView creates that view and starts the fan-page container request, passing the
 * subscription to addSubscription. handleContainer renders a container's pages into the view, one
 * "id  link" line per page.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlanix.data.model.fanpage.FBContainer;
import com.torlanix.data.model.fanpage.FBData;
import com.torlanix.retrofit.TorlaNixApiClient;

/**
 * Lists the shop's Facebook fan pages (id and link, one a line).
 */
public class FbContainerOwner extends BaseFragment {
    private TextView pagesView;

    /**
     * A container without pages leaves the list as it is.
     */
    static void handleContainer(FbContainerOwner owner, FBContainer container) {
        // Stops on a null container or page list, and before onCreateView has created pagesView.
        if (container == null || container.getData() == null || owner.pagesView == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (FBData page : container.getData()) {
            text.append(page.getId()).append("  ").append(page.getLink()).append('\n');
        }
        // trim drops the newline after the last page. For example, pages (1, a) and (2, b) give "1
        // a\n2  b".
        owner.pagesView.setText(text.toString().trim());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pagesView = new TextView(getActivity());
        addSubscription(TorlaNixApiClient.getFbContainer(1072).subscribe(new FbContainerSubscriber(this)));
        return pagesView;
    }
}
