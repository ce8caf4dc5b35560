/*
 * Exposes the shared NiuSuperSDKHelper singleton through a static accessor.
 */
package weltatra.superniu.android.sdk.util.channelhelper;

public class NiuSuperSDKHelperProvider {
    public static NiuSuperSDKHelper getInstance() {
        return NiuSuperSDKHelper.getInstance();
    }
}
