/*
 * Builds vertical slide animations. Each public method passes start and end offsets to slide,
 * measured in multiples of the view's own height.
 */
package com.cloud.partner.campus.util;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slide animations for the player's top and bottom bars: "show" slides a bar in from its own
 * edge, "hide" slides it back out.
 */
public class AnimationUtil {

    public static Animation showTop(int duration) {
        return slide(-1f, 0f, duration, null);
    }

    public static Animation showBottom(int duration) {
        return slide(1f, 0f, duration, null);
    }

    public static Animation hideTop(int duration, Animation.AnimationListener listener) {
        return slide(0f, -1f, duration, listener);
    }

    public static Animation hideBottom(int duration, Animation.AnimationListener listener) {
        return slide(0f, 1f, duration, listener);
    }

    /**
     * X stays at 0, and Y moves from fromY to toY view heights. For example, showTop goes from -1
     * (one full height above) to 0 (its own place).
     */
    private static Animation slide(float fromY, float toY, int duration, Animation.AnimationListener listener) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(duration);
        // The show variants pass null, so only the hide variants attach a listener, whose end
        // callback fires when the slide-out finishes.
        if (listener != null) {
            animation.setAnimationListener(listener);
        }
        return animation;
    }
}
