/*
 * Applies a notify-profile reply to PushSettingsFragment. Each switch whose type equals a
 * PushSwitchType name is written to the push preferences under that type's prefKey. The fragment's
 * rows are then rebuilt from the current preferences and its adapter refreshed.
 */
package app.ui;

import android.content.SharedPreferences;

import com.torlanix.data.model.notify.NotifyProfile;
import com.torlanix.data.model.notify.NotifyProfileReturnCode;

/**
 * Receives the notify profile: keeps it on the fragment, stores its switch values and redraws the
 * rows from them. A reply without a switch list changes nothing.
 */
final class GuidSubscriber extends BaseSubscriber {
    private PushSettingsFragment fragment;

    GuidSubscriber(PushSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onNext(Object result) {
        NotifyProfileReturnCode profile = (NotifyProfileReturnCode) result;
        if (profile == null || profile.Data == null || profile.Data.APPPushProfileList == null) {
            return;
        }
        // The profile is kept even when the fragment is not added.
        this.fragment.profileData = profile;
        SharedPreferences.Editor editor = PushPreferences.from(MainApplication.getInstance()).prefs.edit();
        for (NotifyProfile switchProfile : profile.Data.APPPushProfileList) {
            // Types naming no constant are skipped. If two entries name the same type, the later
            // one wins because the editor overwrites the key.
            for (PushSwitchType type : PushSwitchType.values()) {
                if (type.name().equals(switchProfile.type)) {
                    editor.putBoolean(type.prefKey, switchProfile.switchValue);
                }
            }
        }
        // commit writes on this thread before the rows are rebuilt from the preferences below.
        editor.commit();
        // While the fragment is detached, only the stored values change and no rows are redrawn.
        if (this.fragment.isAdded()) {
            PushSettingsFragment.reloadItems(this.fragment, PushSettingsFragment.currentPreferences(this.fragment));
            this.fragment.adapter.notifyDataSetChanged();
        }
    }
}
