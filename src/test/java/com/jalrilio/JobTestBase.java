package com.jalrilio;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrilio.ui.LoginActivityNew;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.concurrent.Callable;

import backend.StandInBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the stand-in backend runs in-process on the port of the app's setting
 * master_service_url, and the app is driven through its own screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {

    protected static final String ADMIN = "asha.mehra@mehra-associates.example";
    protected static final String ADMIN_PASSWORD = "Asha@2024";
    protected static final String DB_CON = "jalrilio_demo";

    protected StandInBackend backend;
    protected Application app;

    @Before
    public void startBackend() throws Exception {
        // The support library's Snackbar queue is a static singleton that Robolectric does not
        // reset: a Snackbar of the test before would hold back the first one of this test.
        Field queue = Class.forName("android.support.design.widget.SnackbarManager").getDeclaredField("sSnackbarManager");
        queue.setAccessible(true);
        queue.set(null, null);
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        backend = StandInBackend.start(Uri.parse(app.getString(R.string.master_service_url)).getPort());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper until the condition holds: server answers arrive on Ion's threads. */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        waitFor(condition, "timed out");
    }

    private void waitFor(Callable<Boolean> condition, Object failure) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            // The app's clock moves on with the wait, so its delayed work (loaders, dialogs) runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.call()) return;
            assertTrue(String.valueOf(failure), System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** The next activity the app started from the given one, or null. */
    protected static Intent next(Activity from) {
        return shadowOf(from).peekNextStartedActivity();
    }

    /** Waits until the given activity starts another one of the given class, and returns that intent. */
    protected Intent waitForStart(final Activity from, final Class<?> target) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent i = next(from);
                return i != null && i.getComponent().getClassName().equals(target.getName());
            }
        });
        return shadowOf(from).getNextStartedActivity();
    }

    /** Text of the newest Snackbar showing in the activity, or null. */
    protected static String snackbar(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return newestSnackbar(activity.getWindow().getDecorView());
    }

    private static String newestSnackbar(View view) {
        if (view.getId() == R.id.snackbar_text) return ((TextView) view).getText().toString();
        String text = null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String found = newestSnackbar(((ViewGroup) view).getChildAt(i));
                if (found != null) text = found;
            }
        }
        return text;
    }

    protected void waitForSnackbar(final Activity activity, final String text) throws Exception {
        final int[] waits = {0};
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // A queued Snackbar shows once the one before it has had its time; under
                // Robolectric the one before may never finish leaving, so after two seconds of the
                // app's time the queue is told that it has gone.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                if (++waits[0] % 20 == 0) nextSnackbar();
                return text.equals(snackbar(activity));
            }
        }, new Object() {
            @Override
            public String toString() {
                return "timed out waiting for \"" + text + "\"; showing: " + snackbar(activity);
            }
        });
    }

    private static void nextSnackbar() throws Exception {
        Class<?> manager = Class.forName("android.support.design.widget.SnackbarManager");
        Method instance = manager.getDeclaredMethod("getInstance");
        instance.setAccessible(true);
        Object queue = instance.invoke(null);
        Field current = manager.getDeclaredField("mCurrentSnackbar");
        Field next = manager.getDeclaredField("mNextSnackbar");
        current.setAccessible(true);
        next.setAccessible(true);
        Object record = current.get(queue);
        if (record == null || next.get(queue) == null) return;
        Field callback = record.getClass().getDeclaredField("callback");
        callback.setAccessible(true);
        Object leaving = ((WeakReference<?>) callback.get(record)).get();
        Method dismissed = manager.getDeclaredMethod("onDismissed", Class.forName("android.support.design.widget.SnackbarManager$Callback"));
        dismissed.setAccessible(true);
        if (leaving != null) {
            dismissed.invoke(queue, leaving);
        } else {
            current.set(queue, null);
            Method show = manager.getDeclaredMethod("showNextSnackbarLocked");
            show.setAccessible(true);
            show.invoke(queue);
        }
    }

    /** Starts the activity of the intent and brings it to the resumed state. */
    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /** Fills the login form of the app and submits it. */
    protected LoginActivityNew submitLogin(String email, String password, boolean agree) {
        LoginActivityNew login = Robolectric.setupActivity(LoginActivityNew.class);
        ((EditText) login.findViewById(R.id.edtUserName)).setText(email);
        ((EditText) login.findViewById(R.id.edtPassword)).setText(password);
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(agree);
        login.findViewById(R.id.btnSubmit).performClick();
        return login;
    }

    /** Signs in through the login screen and returns the intent it starts Main with. */
    protected Intent signIn(String email, String password) throws Exception {
        Intent main = waitForStart(submitLogin(email, password, true), com.jalrilio.ui.MainActivity.class);
        assertEquals(com.jalrilio.ui.MainActivity.class.getName(), main.getComponent().getClassName());
        return main;
    }
}
