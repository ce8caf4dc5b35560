/*
 * Static holder for the game's activity, plus lookups that depend on it: toasts, string resources
 * by name and manifest meta-data. The resource methods need setAppContext to have run first, while
 * showToastIfAllowed and getMetaData work without it.
 */
package weltatra.superniu.android.niusdklib.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Holds the game's activity, handed over by NiuSuperSDKHelper.init, and reads the library's
 * resources and manifest settings by name.
 */
public class AppHelper {
    /**
     * The field is static, so the whole SDK shares it and it keeps the last activity handed over.
     */
    private static Context appContext;

    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Shows nothing until an activity has been handed over.
     */
    public static void showToastIfAllowed(final String msg) {
        final Context context = appContext;
        if (context == null) {
            return;
        }
        // The toast is posted to the main looper so callers on any thread can use it; it uses the
        // context captured at call time.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static int lookupIdByName(String name) {
        // getIdentifier returns 0 when no string of that name exists.
        return appContext.getResources().getIdentifier(name, "string", appContext.getPackageName());
    }

    public static String getResStringById(int id) {
        return appContext.getString(id);
    }

    public static String getAppId(Context context) {
        return getMetaData(context, "NIU_APP_ID");
    }

    public static String getAppKey(Context context) {
        return getMetaData(context, "NIU_APP_KEY");
    }

    /**
     * A manifest meta-data value as text, or "" when it is missing.
     */
    public static String getMetaData(Context context, String name) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(name);
            // Manifest numbers come back as text, so 10001 becomes "10001".
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
