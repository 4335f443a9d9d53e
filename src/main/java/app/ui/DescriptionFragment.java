/*
 * Shows a single text taken from the fragment's arguments.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The description page: shows its DescText argument.
 */
public class DescriptionFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView textView = new TextView(inflater.getContext());
        // Without arguments the view stays blank. A missing DescText key gives null, which
        // TextView shows as empty.
        if (getArguments() != null) {
            textView.setText(getArguments().getString("DescText"));
        }
        return textView;
    }
}
