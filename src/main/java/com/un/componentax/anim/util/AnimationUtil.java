package com.un.componentax.anim.util;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/** Animations of the setting rows. */
public class AnimationUtil {
    private static final long TURN_MILLIS = 1000;

    /** Endless turn about the view's centre, one turn a second: a request in progress. */
    public static Animation createAnimation() {
        RotateAnimation animation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(TURN_MILLIS);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        return animation;
    }

    public static Animation createRefreshAnimation() {
        return createAnimation();
    }
}
