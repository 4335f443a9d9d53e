package app.ui;

import com.torlanix.WelcomePageActivity;
import com.torlanix.data.model.ApiResponse;

/**
 * Answer of the guid registration: on success the registered push id is kept in UserProfilePref
 * under com.torlanix.app.regid.
 */
public class GuidRegistrationSubscriber extends BaseSubscriber {
    private final String regId;

    public GuidRegistrationSubscriber(WelcomePageActivity activity, String regId) {
        this.regId = regId;
    }

    @Override
    public void onNext(Object o) {
        ApiResponse response = (ApiResponse) o;
        if (response != null && ApiResultCode.API0001.toString().equals(response.getReturnCode())) {
            new UserProfilePref().putString("com.torlanix.app.regid", regId);
        }
    }
}
