/*
 * Gives each Robolectric test a fresh start. Before every test it nulls, by reflection, the static
 * instance fields of the SDK helper, config, agreement manager and channel classes, then clears
 * the app context, builds a new activity and fetches a helper. Subclasses call startSdk to
 * initialize, drive the SDK through helper, and call idle after each step. That way posted
 * main-looper work has run before they assert on results or on outside effects.
 */
package weltatra.superniu.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.nnmylluc.Extend;
import com.nnmylluc.Payment;
import com.nnmylluc.Platform;
import com.nnmylluc.User;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import weltatra.superniu.android.niusdklib.config.AppConfig;
import weltatra.superniu.android.niusdklib.startup.AgreementManager;
import weltatra.superniu.android.niusdklib.util.AppHelper;
import weltatra.superniu.android.sdk.open.NiuSuperSDKListener;
import weltatra.superniu.android.sdk.util.channelhelper.NiuSuperSDKHelper;
import weltatra.superniu.android.sdk.util.channelhelper.NiuSuperSDKHelperProvider;

/**
 * A fresh game activity and fresh singletons for each test (Robolectric keeps static state between
 * tests); every status the listener gets is kept as "code message".
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected Activity activity;
    protected NiuSuperSDKHelper helper;
    protected final List<String> results = new ArrayList<>();
    /**
     * Each callback is stored as the code and the bundle's supersdkmsg joined by a space. For
     * example, code 1 with message ok gives "1 ok", and a bundle without that key gives "1 null".
     */
    protected final NiuSuperSDKListener listener =
            (code, bundle) -> results.add(code + " " + bundle.getString("supersdkmsg"));

    @Before
    public void resetSdk() throws Exception {
        // Every listed singleton is cleared before the provider's getInstance below, so the helper
        // and what it reaches through these classes' getInstance are built anew. A listed class
        // without a static field named instance makes getDeclaredField throw NoSuchFieldException,
        // and every test fails in setup.
        for (Class<?> c : new Class<?>[] {NiuSuperSDKHelper.class, AppConfig.class, AgreementManager.class,
                Platform.class, User.class, Payment.class, Extend.class}) {
            setInstance(c, null);
        }
        AppHelper.setAppContext(null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        helper = NiuSuperSDKHelperProvider.getInstance();
    }

    /**
     * A static field takes null as the target object in Field.set, and setAccessible lets private
     * fields be written.
     */
    protected static void setInstance(Class<?> c, Object value) throws Exception {
        Field field = c.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, value);
    }

    protected void startSdk() {
        // initialize registers the listener that fills results. init follows it, and idle then
        // runs what init posted, so callers see init's outcome before going on.
        helper.initialize(activity, 1, "", 10001, listener);
        helper.init(activity);
        idle();
    }

    protected static void idle() {
        // Runs every task queued so far on Robolectric's main looper. Without it, work posted to
        // the main thread would not have run yet when a test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends View> T view(android.app.Dialog dialog, String name) {
        // Looks up the view id by resource name in the dialog's app package. getIdentifier gives 0
        // for an unknown name, and the return is cast to T without a check, so a wrong type fails
        // at the caller.
        return dialog.findViewById(dialog.getContext().getResources()
                .getIdentifier(name, "id", dialog.getContext().getPackageName()));
    }
}
