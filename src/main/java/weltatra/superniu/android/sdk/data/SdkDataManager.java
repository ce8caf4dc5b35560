/*
 * Sends user, role and logout reports as JSON. init reads the server address from the manifest.
 * Each upload method builds a Report from AppConfig's current values, starting with type and uid,
 * and post queues it on one background thread. Because that executor has a single thread, reports
 * go out one at a time in the order they were posted, and failures are only logged.
 */
package weltatra.superniu.android.sdk.data;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import weltatra.superniu.android.niusdklib.config.AppConfig;
import weltatra.superniu.android.niusdklib.util.AppHelper;
import weltatra.superniu.android.niusdklib.util.Logger;

/**
 * Posts the user, role and logout reports as JSON to the data server named by the manifest
 * setting NIU_DATA_SERVER, one at a time off the main thread.
 */
public class SdkDataManager {
    private static final String TAG = "SdkDataManager";
    /**
     * One worker thread serves all reports for the life of the process.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * The address stays null until init runs, and post captures it at queue time.
     */
    private static String serverUrl;

    public static void init(Context ctx) {
        serverUrl = AppHelper.getMetaData(ctx, "NIU_DATA_SERVER");
    }

    public static void uploadUserInfo() {
        AppConfig config = AppConfig.getInstance();
        post(report("user")
                .putOpt("userName", config.getUserName())
                .putOpt("realName", config.isRealName())
                .putOpt("age", config.getAge()));
    }

    public static void uploadRoleInfo() {
        AppConfig config = AppConfig.getInstance();
        post(report("role")
                .putOpt("roleId", config.getRoleId())
                .putOpt("roleName", config.getRoleName())
                .putOpt("roleLevel", config.getRoleLevel())
                .putOpt("serverId", config.getServerId())
                .putOpt("serverName", config.getServerName()));
    }

    public static void onLogout() {
        post(report("logout"));
    }

    private static Report report(String type) {
        // putOpt drops a null value, so a report made before login carries no uid key.
        return new Report().putOpt("type", type).putOpt("uid", AppConfig.getInstance().getUid());
    }

    /**
     * The report is built on the caller's thread, so it holds the values of the moment it was made.
     */
    private static void post(final Report report) {
        // The address is read now, so a report queued before a later init still goes to the
        // address known when it was posted; a null or empty address fails inside the catch below
        // and is only logged.
        final String url = serverUrl;
        final byte[] body = report.toString().getBytes(StandardCharsets.UTF_8);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body);
                    }
                    int code = connection.getResponseCode();
                    connection.disconnect();
                    // Integer division keeps the hundreds digit: 204 gives 2 and passes, 302 gives
                    // 3 and is logged, and -1 for an unreadable reply gives 0 and is logged.
                    if (code / 100 != 2) {
                        Logger.warn(TAG, "report refused with HTTP " + code);
                    }
                } catch (Exception e) {
                    Logger.warn(TAG, "report not sent: " + e);
                }
            }
        });
    }

    /**
     * JSONObject whose putOpt chains without a checked exception.
     */
    private static class Report extends JSONObject {
        @Override
        public Report putOpt(String name, Object value) {
            try {
                super.putOpt(name, value);
            } catch (JSONException e) {
                // org.json raises this for a NaN or infinite number; it is rethrown as
                // IllegalArgumentException on the caller's thread, before anything is queued.
                throw new IllegalArgumentException(e);
            }
            return this;
        }
    }
}
