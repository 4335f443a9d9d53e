/*
 * Holds a target class, optional extras, an action, flags and transition animations, and start
 * turns them into one intent. A Fragment subclass is routed through ContentRedirectActivity by its
 * class name, and the action is not used for it; any other class is started directly with the
 * action set. Without an Activity the intent gets FLAG_ACTIVITY_NEW_TASK, and the transition is
 * overridden only from an Activity when either animation is nonzero.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * The app's one starter: an Activity target is started directly; a Fragment target opens in
 * ContentRedirectActivity with the args as its arguments. A null target starts nothing.
 */
public class Navigator {
    Class targetClass;
    Bundle args;
    String action;
    int enterAnimRes;
    int exitAnimRes;
    int flags;

    public static Navigator to(Class targetClass) {
        Navigator navigator = new Navigator();
        navigator.targetClass = targetClass;
        return navigator;
    }

    public static Navigator create() {
        return new Navigator();
    }

    public void start(Context context) {
        if (targetClass == null) {
            return;
        }
        Intent intent;
        if (Fragment.class.isAssignableFrom(targetClass)) {
            intent = new Intent(ContentRedirectActivity.ACTION_CONTENT_REDIRECT);
            intent.setClass(context, ContentRedirectActivity.class);
            intent.putExtra(ContentRedirectActivity.EXTRA_FRAGMENT, targetClass.getName());
        } else {
            intent = new Intent(context, targetClass);
            intent.setAction(action);
        }
        if (args != null) {
            intent.putExtras(args);
        }
        intent.addFlags(flags);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context, such as the application, needs a
            // new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (context instanceof Activity && (enterAnimRes != 0 || exitAnimRes != 0)) {
            ((Activity) context).overridePendingTransition(enterAnimRes, exitAnimRes);
        }
    }
}
