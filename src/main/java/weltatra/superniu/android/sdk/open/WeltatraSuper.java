/*
 * Small facade over the helper: the login check is answered by the helper's user-data test, and
 * finish closes the caller's activity.
 */
package weltatra.superniu.android.sdk.open;

import android.app.Activity;
import android.content.Context;

import weltatra.superniu.android.sdk.util.channelhelper.NiuSuperSDKHelper;

public class WeltatraSuper {
    private static WeltatraSuper instance;

    public static synchronized WeltatraSuper getInstance() {
        if (instance == null) {
            instance = new WeltatraSuper();
        }
        return instance;
    }

    public boolean isLogined() {
        return NiuSuperSDKHelper.getInstance().isUserDataValid();
    }

    /**
     * The context must be an Activity; any other kind fails the cast.
     */
    public void finish(Context context) {
        ((Activity) context).finish();
    }
}
