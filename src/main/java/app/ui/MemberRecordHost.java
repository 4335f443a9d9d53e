/*
 * Shows a single text row whose click listener gets this fragment and the two record lists, read
 * from the arguments when the view is made. RecordListFragment stacks two ListViews, one per key,
 * with equal weight so they share the height, and shows each record in a simple text row.
 */
package app.ui;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The member zone's spending row (its inherited context is the host activity): a tap opens
 * RecordListFragment with the two consume-record lists of its arguments.
 */
public class MemberRecordHost extends BaseFragment {
    /**
     * Both fragments read their lists under these same keys, so a caller must use them when
     * filling the arguments.
     */
    static final String KEY_CUSTOM_RECORDS = "memberzone.cosumerecord.custommember.data";
    static final String KEY_OTHER_RECORDS = "memberzone.cosumerecord.othermember.data";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments an empty bundle is used, so both lists handed to the listener are
        // null.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        TextView spendingRow = new TextView(inflater.getContext());
        spendingRow.setText(R.string.member_spending_row);
        spendingRow.setOnClickListener(new MemberRecordClickListener(this,
                args.getParcelableArrayList(KEY_CUSTOM_RECORDS), args.getParcelableArrayList(KEY_OTHER_RECORDS)));
        return spendingRow;
    }

    /**
     * The consume-record page: the custom-member records above the other-member records.
     */
    public static class RecordListFragment extends BaseFragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            LinearLayout layout = new LinearLayout(inflater.getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            for (String key : new String[] {KEY_CUSTOM_RECORDS, KEY_OTHER_RECORDS}) {
                ArrayList<Parcelable> records = getArguments() != null ? getArguments().getParcelableArrayList(key) : null;
                ListView list = new ListView(inflater.getContext());
                // ArrayAdapter shows each record by its toString; a missing list gives an empty
                // ListView instead of a null adapter list.
                list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1,
                        records != null ? records : new ArrayList<Parcelable>()));
                // Height 0 with weight 1 splits the vertical layout's height evenly between the
                // two lists.
                layout.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            }
            return layout;
        }
    }
}
