package com.torlanix.event;

import android.widget.EditText;

/**
 * Asks for the member-zone option dialog of one setting: the setting and the EditText that shows
 * its value.
 */
public class MemberzoneSettingShowDialogEvent {
    private final SettingInfo info;
    private final EditText view;

    public MemberzoneSettingShowDialogEvent(SettingInfo info, EditText view) {
        this.info = info;
        this.view = view;
    }

    public SettingInfo getInfo() {
        return info;
    }

    public EditText getView() {
        return view;
    }

    /** One member-zone setting: its name, its options and the chosen value. */
    public static class SettingInfo {
        public String name;
        public String[] options;
        public String value;

        public SettingInfo(String name, String[] options, String value) {
            this.name = name;
            this.options = options;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public String[] getOptions() {
            return options;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
