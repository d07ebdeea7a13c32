/*
 * Base screen for activities. onCreate inflates the layout a subclass names in getResourceLayout,
 * finds an optional toolbar with id toolbar and tints it blue, then reads the platform short
 * animation time that showView and hideView use for alpha fades. The swipe-refresh helpers act
 * only while a SwipeRefreshLayout reference is held, and the toolbar accessors return null or
 * false when the layout has no toolbar.
 */
package com.jalrilio.ui.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.jalrilio.R;
import com.jalrilio.utills.Config;

public abstract class BaseActivity extends AppCompatActivity {

    protected static final long EDITTEXT_ERROR_DURATION = 2 * 1000;
    private Toolbar toolbar;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Fade length in milliseconds, set from config_shortAnimTime once the content view exists.
     */
    protected long TRANSITION_DURATION;
    /**
     * Setter for ButterKnife.apply that enables or disables every view in a bound list with one
     * value.
     */
    public static final ButterKnife.Setter<View, Boolean> ENABLED = new ButterKnife.Setter<View, Boolean>() {
        @Override
        public void set(@NonNull View view, Boolean enabled, int index) {
            view.setEnabled(enabled);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);




        // The content view must be set before setupUI, because findToolbar looks up views inside
        // it.
        setContentView(getResourceLayout());
        setupUI();

        TRANSITION_DURATION = getResources().getInteger(android.R.integer.config_shortAnimTime);
    }

    @LayoutRes
    protected abstract int getResourceLayout();

    private void setupUI() {
        findSwipeRefreshLayout();
        findToolbar();
    }

    /**
     * The refresh helpers below check this, so they do nothing when no refresh view reference is
     * held.
     */
    protected boolean isSwipeRefreshAvailable() {
        return swipeRefreshLayout != null;
    }

    protected void enableSwipeRefresh(boolean enabled) {
        if (isSwipeRefreshAvailable()) {
            swipeRefreshLayout.setEnabled(enabled);
        }
    }

    protected void showRefreshingProgress(boolean show) {
        if (isSwipeRefreshAvailable()) {
            swipeRefreshLayout.setRefreshing(show);
        }
    }

    private void findToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setBackgroundColor(Config.getResourceColor(getApplicationContext(), R.color.blue));
        }
    }

    private void findSwipeRefreshLayout() {

    }


    @Nullable
    protected Toolbar getToolbar() {
        return toolbar;
    }

    protected boolean isToolbarAvailable() {
        return toolbar != null;
    }



    /**
     * When animated, fades the view in from alpha 0, but a view that is already VISIBLE is left
     * alone so its fade is not restarted. Without animation it resets alpha to 1 and shows the
     * view.
     */
    protected void showView(@NonNull View view, boolean animated) {
        if (animated) {
            if (view.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.VISIBLE);
                ViewCompat.setAlpha(view, 0f);
                ViewCompat
                        .animate(view)
                        .setDuration(TRANSITION_DURATION)
                        .alpha(1f)
                        .setListener(new ViewPropertyAnimatorListenerAdapter() {
                            // This empty listener replaces any listener a previous hideView left
                            // on the view's animator, so that fade-out's end no longer applies the
                            // hidden state to the shown view.
                            @Override
                            public void onAnimationEnd(View view) {
                            }
                        });
            }
        } else {
            if (ViewCompat.getAlpha(view) != 1f) {
                ViewCompat.setAlpha(view, 1f);
            }
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * hiddenState is the visibility applied once hidden, such as View.GONE or View.INVISIBLE. The
     * fade runs only when the view is currently VISIBLE.
     */
    protected void hideView(@NonNull View view, boolean animated, final int hiddenState) {
        if (animated) {
            if (view.getVisibility() == View.VISIBLE) {
                ViewCompat.setAlpha(view, 1f);
                ViewCompat
                        .animate(view)
                        .setDuration(TRANSITION_DURATION)
                        .alpha(0f)
                        .setListener(new ViewPropertyAnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(View animatedView) {
                                // Visibility changes only when the animation ends, so the view
                                // stays in layout while it fades.
                                animatedView.setVisibility(hiddenState);
                            }
                        });
            }
        } else {
            view.setVisibility(hiddenState);
        }
    }



}
