/*
 * Shows a two-step splash animation, then opens the main screen if PrefUtils reports a signed-in
 * user and the login screen otherwise. onCreate chains three stages. First the logo puffs in. Its
 * end callback reveals the app name and puffs it in. That callback then posts a delayed task,
 * which picks the next activity and finishes this one. Notification values that arrive as extras
 * are passed on to the main screen under new keys.
 */
package com.jalrilio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.easyandroidanimations.library.Animation;
import com.easyandroidanimations.library.AnimationListener;
import com.easyandroidanimations.library.PuffInAnimation;
import com.jalrilio.R;
import com.jalrilio.ui.base.BaseActivity;
import com.jalrilio.utills.PrefUtils;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.imgLogo)
    ImageView mImgLogo;
    @BindView(R.id.txtAppName)
    TextView mTxtAppName;

    /**
     * Delay in milliseconds after the name animation ends; with the 1500 ms logo and 700 ms name
     * animations, navigation starts about 1500 + 700 + 2000 = 4200 ms after onCreate.
     */
    private static int SPLASH_TIME_OUT = 2000;

    /**
     * These four hold notification values only while they are copied into the MainActivity intent;
     * a key the incoming extras lack leaves its field null, and null is then put under the new
     * key.
     */
    private String notificationId;
    private String notificationType;
    private String notificationName;
    private String caseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // A Handler built with no arguments uses the current thread's looper, so the delayed
        // navigation task runs on the main thread.
        final Handler handler = new Handler();
        new PuffInAnimation(mImgLogo).setDuration(1500).setListener(new AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // The name is made visible here so that it appears only as its own animation
                // begins, after the logo's animation has finished.
                mTxtAppName.setVisibility(View.VISIBLE);
                new PuffInAnimation(mTxtAppName).setDuration(700).setListener(new AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Sign-in state is read when the delay expires, not in onCreate,
                                // so the choice reflects the state after the animations.
                                if (PrefUtils.isSignedIn(SplashActivity.this)) {
                                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);

                                    // Extras are copied only when the splash was started with any.
                                    // Each of id, type, name and CaseId is read only if
                                    // present and is renamed to the extra keys MainActivity
                                    // receives.
                                    Bundle bundle = getIntent().getExtras();
                                    if (bundle != null) {
                                        Intent intent1 = getIntent();
                                        if (intent1.getExtras().containsKey("id")) {
                                            notificationId = intent1.getStringExtra("id");
                                        }
                                        if (intent1.getExtras().containsKey("type")) {
                                            notificationType = intent1.getStringExtra("type");
                                        }
                                        if (intent1.getExtras().containsKey("name")) {
                                            notificationName = intent1.getStringExtra("name");
                                        }
                                        if (intent1.getExtras().containsKey("CaseId")) {
                                            caseId = intent1.getStringExtra("CaseId");
                                        }

                                        intent.putExtra("com.klozer.intent.extra.NOTIFICATION_ID", notificationId);
                                        intent.putExtra("com.klozer.intent.extra.NOTIFICATION_TYPE", notificationType);
                                        intent.putExtra("com.klozer.intent.extra.NOTIFICATION_NAME", notificationName);
                                        intent.putExtra("com.klozer.intent.extra.CaseId", caseId);
                                    }

                                    startActivity(intent);
                                    // Finishing removes the splash from the back stack, so Back
                                    // from the next screen does not return here.
                                    finish();
                                } else {
                                    Intent intent = new Intent(SplashActivity.this, LoginActivityNew.class);
                                    startActivity(intent);
                                    finish();
                                }
                                // Removes any still-queued post of this same runnable from the
                                // handler.
                                handler.removeCallbacks(this);
                            }
                        }, SPLASH_TIME_OUT);
                    }
                }).animate();
            }
        }).animate();

    }

    /**
     * Supplies the splash layout id through the BaseActivity hook this method overrides.
     */
    @Override
    protected int getResourceLayout() {
        return R.layout.activity_splash;
    }
}
