/*
 * Turns base64 back into UTF-8 text; malformed base64 makes Base64.decode throw
 * IllegalArgumentException.
 */
package weltatra.superniu.android.niusdklib.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class EncodeUtils {
    /**
     * Base64 text back to UTF-8 text.
     */
    public static String base64Decode(String data) {
        return new String(Base64.decode(data, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
