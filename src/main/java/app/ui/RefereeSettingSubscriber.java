/*
 * Handles a referee setting reply. On the success code it stores the login requirement in the
 * fragment and in preferences, marks the setting loaded, and updates the referee row's subtitle.
 * If a tap was waiting, it then opens the worker page.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.torlanix.data.model.referee.LocationRefereeSetting;
import com.torlanix.retrofit.TorlaNixApiClient;

final class RefereeSettingSubscriber extends BaseSubscriber {
    private PushSettingsFragment fragment;

    RefereeSettingSubscriber(PushSettingsFragment fragment) {
        this.fragment = fragment;
    }

    public final void onNext(Object result) {
        LocationRefereeSetting setting = (LocationRefereeSetting)result;
        // Any other return code leaves loaded false and the row unchanged, so the next referee tap
        // requests the setting again.
        if(ApiResultCode.API0001.toString().equals(setting.getReturnCode())) {
            this.fragment.requireLogin = setting.getIsRequireLogin();
            // The flag is saved under newrefereelogin as well as in the fragment field.
            PushPreferences.from(MainApplication.getInstance()).prefs.edit().putBoolean("newrefereelogin", this.fragment.requireLogin).commit();
            this.fragment.employeeColumnVisible = setting.getIsEmployeeColumnVisible();
            this.fragment.loaded = true;
            // refereeItemIndex holds the position plus one, hence the -1. This assumes items is
            // still the list built by the loadItems call that started the request.
            ListItem refereeItem = this.fragment.items.get(this.fragment.refereeItemIndex - 1);
            refereeItem.setSubtitle(this.fragment.getString(R.string.settings_referee_subtitle));
            this.fragment.adapter.notifyDataSetChanged();
            // Both flags being set means a tap came before this reply; RefreshRunnable set them.
            // The worker page therefore opens now.
            if(this.fragment.reloadAfterLoad && this.fragment.refreshPending) {
                FragmentActivity activity = this.fragment.getActivity();
                if(this.fragment.loaded) {
                    // requireLogin chooses the route: openWorkerPage when login is required,
                    // otherwise WorkerFragment through the content-redirect action.
                    if(activity != null && this.fragment.requireLogin) {
                        ActivityLauncher.openWorkerPage(this.fragment.getActivity(), this.fragment.employeeColumnVisible);
                    } else if(activity != null && !this.fragment.requireLogin) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("com.torlanix.isshow.worker", this.fragment.employeeColumnVisible);
                        Navigator builder = new Navigator();
                        builder.targetClass = WorkerFragment.class;
                        builder.action = "com.torlanix.CONTENT_REDIRECT";
                        builder.enterAnimRes = R.anim.slide_in_right;
                        builder.exitAnimRes = R.anim.slide_out_left;
                        builder.args = bundle;
                        builder.start(activity);
                    }

                    this.fragment.refreshPending = false;
                } else {
                    this.fragment.reloadAfterLoad = true;
                    this.fragment.addSubscription(TorlaNixApiClient.getLocationRefereeSetting(1072).subscribe(new RefereeSettingSubscriber(this.fragment)));
                }

                // Cleared so that a later reply cannot reopen the page without a new tap.
                this.fragment.reloadAfterLoad = false;
            }
        }

        // Reset on every reply, success or not. If a reply fails, the waiting tap is dropped.
        this.fragment.refreshPending = false;
    }
}
