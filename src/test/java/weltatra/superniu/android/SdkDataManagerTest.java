/*
 * Runs one end-to-end pass against a local HTTP report collector: it starts the SDK, logs in,
 * uploads a role and logs out. After each step it reads the next JSON report the SDK posted and
 * checks its fields. All reports come off one queue in arrival order, so each block of checks
 * expects the report from its own step to be next.
 */
package weltatra.superniu.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

import dataserver.DataServer;
import weltatra.superniu.android.niusdklib.config.AppConfig;
import weltatra.superniu.android.sdk.open.NiuSuperUpLoadData;

public class SdkDataManagerTest extends SdkTestBase {

    @Test
    public void userRoleAndLogoutReportsReachTheDataServer() throws Exception {
        // The collector is listening before startSdk runs, so no report can be posted to a closed
        // port. The finally block stops it even when an assertion fails, which frees the port for
        // later tests.
        DataServer server = new DataServer(18730);
        try {
            startSdk();
            helper.login2(activity);
            // idle runs the main-looper work that login queued. nextReport then waits up to 10
            // seconds and yields null if nothing arrived.
            idle();
            JSONObject user = new JSONObject(server.nextReport(10));
            assertEquals("user", user.getString("type"));
            assertEquals(AppConfig.getInstance().getUid(), user.getString("uid"));
            assertEquals(AppConfig.getInstance().getUserName(), user.getString("userName"));
            assertEquals(20, user.getInt("age"));
            assertTrue(user.getBoolean("realName"));

            NiuSuperUpLoadData data = new NiuSuperUpLoadData();
            data.setRoleId("r7");
            data.setRoleName("法师");
            data.setRoleLevel(30);
            data.setServerID("s2");
            data.setServerName("二区");
            helper.uploadRoleData(activity, data);
            idle();
            JSONObject role = new JSONObject(server.nextReport(10));
            assertEquals("role", role.getString("type"));
            // Joining the five fields into one string means a single assertion shows every
            // mismatched field at once.
            assertEquals("r7 法师 30 s2 二区", role.getString("roleId") + " " + role.getString("roleName") + " "
                    + role.getString("roleLevel") + " " + role.getString("serverId") + " " + role.getString("serverName"));

            // The uid is read before logout2, so the expected value belongs to the user who was
            // signed in, whatever AppConfig holds afterwards.
            String uid = AppConfig.getInstance().getUid();
            helper.logout2(activity);
            idle();
            JSONObject logout = new JSONObject(server.nextReport(10));
            assertEquals("logout", logout.getString("type"));
            assertEquals(uid, logout.getString("uid"));
        } finally {
            server.stop();
        }
    }
}
