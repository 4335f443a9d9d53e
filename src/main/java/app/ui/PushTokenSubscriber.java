package app.ui;

import com.torlanix.WelcomePageActivity;
import com.torlanix.data.model.ApiResponse;

/**
 * Answer of the push-token registration: a successful answer's data is the device's guid, kept in
 * UserProfilePref under com.torlanix.app.guid.
 */
public class PushTokenSubscriber extends BaseSubscriber {

    public PushTokenSubscriber(WelcomePageActivity activity) {
    }

    @Override
    public void onNext(Object o) {
        ApiResponse response = (ApiResponse) o;
        if (response != null && ApiResultCode.API0001.toString().equals(response.getReturnCode())
                && response.getData() != null && !response.getData().isEmpty()) {
            new UserProfilePref().putString("com.torlanix.app.guid", response.getData());
        }
    }
}
