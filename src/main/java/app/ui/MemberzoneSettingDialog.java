/*
 * Creates a non-focusable EditText showing the stored gender; a click posts a
 * MemberzoneSettingShowDialogEvent carrying the title, the gender options and the current text.
 * While started, the fragment is registered on the event bus and builds the dialog itself in
 * onEventMainThread, with one RadioButton per option, each handled by
 * MemberzoneOptionClickListener. OptionType.apply writes a value into the private
 * com.torlanix.memberzone preferences under the enum constant's name, which is also the key the
 * field is read from.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.torlanix.event.MemberzoneSettingShowDialogEvent;

/**
 * A member-zone setting (gender) in a field; a tap on the field asks, through the event bus, for a
 * dialog of radio options, and the chosen option is stored.
 */
public class MemberzoneSettingDialog extends BaseFragment {
    static final String PREFS_NAME = "com.torlanix.memberzone";
    AlertDialog dialog;
    private EditText valueView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        valueView = new EditText(getActivity());
        // Not focusable, so a tap fires the click listener instead of opening the field for
        // typing.
        valueView.setFocusable(false);
        valueView.setHint(R.string.memberzone_gender);
        // Empty when no gender has been stored yet.
        valueView.setText(prefs().getString(OptionType.Gender.name(), ""));
        valueView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MemberzoneSettingShowDialogEvent.SettingInfo info = new MemberzoneSettingShowDialogEvent.SettingInfo(
                        getString(R.string.memberzone_gender),
                        getResources().getStringArray(R.array.memberzone_gender_options),
                        valueView.getText().toString());
                EventBusProvider.getDefault().post(new MemberzoneSettingShowDialogEvent(info, valueView));
            }
        });
        return valueView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts only from onStart to onStop, matched by the unregister in onStop.
        EventBusProvider.getDefault().register(this, false, 0);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusProvider.getDefault().unregister(this);
    }

    /**
     * One radio button per option, the current value checked.
     */
    public void onEventMainThread(MemberzoneSettingShowDialogEvent event) {
        RadioGroup group = new RadioGroup(getActivity());
        for (String option : event.getInfo().getOptions()) {
            RadioButton button = new RadioButton(getActivity());
            button.setText(option);
            group.addView(button);
            // An option is checked only when its text equals the current value exactly; when none
            // matches, no button is checked.
            button.setChecked(option.equals(event.getInfo().getValue()));
            button.setOnClickListener(new MemberzoneOptionClickListener(this, event, OptionType.Gender));
        }
        dialog = new AlertDialog.Builder(getActivity())
                .setTitle(event.getInfo().getName())
                .setView(group)
                .create();
        // Each event builds and shows a new dialog and replaces the reference held in dialog.
        dialog.show();
    }

    static SharedPreferences prefs() {
        return MainApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The member-zone settings offered as options; apply stores the chosen value. */
    enum OptionType {
        Gender;

        void apply(MemberzoneSettingShowDialogEvent.SettingInfo info) {
            // commit writes synchronously, and the key is the constant's name, the same one
            // onCreateView reads.
            prefs().edit().putString(name(), info.getValue()).commit();
        }
    }
}
