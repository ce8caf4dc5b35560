package weltatra.superniu.android.sdk.open;

import android.os.Bundle;

/**
 * The game's side of the SDK: every result arrives as a status code, with its text in the Bundle
 * key "supersdkmsg".
 */
public interface NiuSuperSDKListener {
    void finishProcess(int statusCode, Bundle bundle);
}
