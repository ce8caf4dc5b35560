/*
 * A single failure callback that delivers a numeric code and a message.
 */
package weltatra.superniu.android.sdk.open;

public interface NiuSuperSDKAuthListener {
    void onFailure(int code, String msg);
}
