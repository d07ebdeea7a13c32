// Stand-in for EasyAndroidAnimations' PuffInAnimation: the view shrinks from large to its size while fading in.
package com.easyandroidanimations.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class PuffInAnimation extends Animation {

    private final View mView;
    private long mDuration = 500;
    private AnimationListener mListener;

    public PuffInAnimation(View view) {
        mView = view;
    }

    public PuffInAnimation setDuration(long duration) {
        mDuration = duration;
        return this;
    }

    public PuffInAnimation setListener(AnimationListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public void animate() {
        // Unlike the library, which also makes the view visible and lifts parent clipping, this
        // stub only runs the scale and fade.
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(mView, View.SCALE_X, 4f, 1f),
                ObjectAnimator.ofFloat(mView, View.SCALE_Y, 4f, 1f),
                ObjectAnimator.ofFloat(mView, View.ALPHA, 0f, 1f));
        set.setDuration(mDuration);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mListener != null) mListener.onAnimationEnd(PuffInAnimation.this);
            }
        });
        set.start();
    }
}
