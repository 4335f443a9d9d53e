package app.ui;

import android.content.Intent;

import java.io.Serializable;

/**
 * Extras of a launch that names the screen to open after the splash: its class (a Class or a
 * class name) and its data (a Bundle of that screen's extras).
 */
public final class TargetIntents {
    public static final String EXTRA_TARGET_CLASS = "com.torlanix.extra.targetClass";
    public static final String EXTRA_TARGET_DATA = "com.torlanix.extra.targetData";

    private TargetIntents() {
    }

    public static Class getTargetClass(Intent intent) {
        Serializable target = intent == null ? null : intent.getSerializableExtra(EXTRA_TARGET_CLASS);
        if (target instanceof Class) {
            return (Class) target;
        }
        if (target instanceof String) {
            try {
                return Class.forName((String) target);
            } catch (ClassNotFoundException e) {
                return null;
            }
        }
        return null;
    }
}
