/*
 * Null-tolerant text checks: isEmpty counts only null or zero length, so " " is not empty but is
 * blank.
 */
package weltatra.superniu.android.niusdklib.util;

public class CommonUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /**
     * True for null, empty or whitespace-only text.
     */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }
}
