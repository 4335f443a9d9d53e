/*
 * Click listener that logs an analytics event and opens the record list screen. It passes the two
 * record lists in a Bundle under fixed keys, with right-to-left slide animations.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

final class MemberRecordClickListener implements View.OnClickListener
{
    private MemberRecordHost host;
    private ArrayList        customRecords;
    private ArrayList        otherRecords;

    MemberRecordClickListener(MemberRecordHost host, ArrayList customRecords, ArrayList otherRecords)
    {
        this.host = host;
        this.customRecords = customRecords;
        this.otherRecords = otherRecords;
    }

    @Override
    public final void onClick(View v)
    {
        AnalyticsTracker.trackEvent("ui_action", "location_member", "\u7d2f\u8a08\u6d88\u8cbb\u91d1\u984d");

        Context context = host.context;
        Bundle data = new Bundle();
        // The lists are stored as parcelable array lists, so their elements must be Parcelable,
        // and the receiving screen must read them under these exact key strings.
        data.putParcelableArrayList("memberzone.cosumerecord.custommember.data", this.customRecords);
        data.putParcelableArrayList("memberzone.cosumerecord.othermember.data", this.otherRecords);
        Navigator builder = new Navigator();
        builder.targetClass = MemberRecordHost.RecordListFragment.class;
        builder.action = "com.torlanix.CONTENT_REDIRECT";
        builder.enterAnimRes = R.anim.slide_in_right;
        builder.exitAnimRes = R.anim.slide_out_left;
        builder.args = data;
        // Starting uses host.context, so the host must hold a usable context when the click
        // arrives.
        builder.start(context);
    }
}
