package com.jalrilio;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.jalrilio.ui.ChossePlanListActivity;
import com.jalrilio.ui.LoginActivityNew;
import com.jalrilio.ui.MainActivity;
import com.jalrilio.ui.SplashActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): runs the app as its host does, against the stand-in backend, and
 * saves each screen it opens to target/screens/. Left out of the default test run; run it with
 * {@code mvn -B test -Dtest=StartApp}.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends JobTestBase {

    @Test
    public void start() throws Exception {
        Activity splash = launch(SplashActivity.class, null);
        save(splash, "1-splash");
        Activity login = launch(LoginActivityNew.class, waitForStart(splash, LoginActivityNew.class));
        ((EditText) login.findViewById(R.id.edtUserName)).setText(ADMIN);
        ((EditText) login.findViewById(R.id.edtPassword)).setText(ADMIN_PASSWORD);
        login.findViewById(R.id.checkbox).performClick();
        save(login, "2-login");
        login.findViewById(R.id.btnSubmit).performClick();
        Activity main = launch(MainActivity.class, waitForStart(login, MainActivity.class));
        save(main, "3-main");
        Activity plans = launch(ChossePlanListActivity.class, waitForStart(main, ChossePlanListActivity.class));
        save(plans, "4-plans");
    }

    /** Lets the screen settle for 3 s (animations, server answers), then draws its window into a PNG. */
    private static void save(Activity activity, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        View decor = activity.getWindow().getDecorView();
        decor.jumpDrawablesToCurrentState();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
