/*
 * Passes messages to android.util.Log at info or warning level under the caller's tag.
 */
package weltatra.superniu.android.niusdklib.util;

import android.util.Log;

public class Logger {
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }
}
