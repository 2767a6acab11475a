/*
 * Holds shared interpolator instances and static helpers for linear interpolation. clampedLerp
 * maps a sub-range of the fraction onto the full start-to-end span.
 */
package io.nn.lpop;

import android.animation.TimeInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public abstract class AnimationUtils2 {
    public static final TimeInterpolator linearInterpolator = new LinearInterpolator();
    public static final TimeInterpolator overshootInterpolator = new OvershootInterpolator();
    public static final TimeInterpolator anticipateInterpolator = new AnticipateInterpolator();
    public static final TimeInterpolator fastOutSlowInInterpolator = new FastOutSlowInInterpolator();
    public static final TimeInterpolator decelerateInterpolator = new DecelerateInterpolator();


    public static float lerp(float startValue, float endValue, float fraction) {
        return startValue + (fraction * (endValue - startValue));
    }

    /**
     * Returns startValue up to startFraction and endValue from endFraction on. In between, the
     * fraction is rescaled to 0..1 first. Example: start 0, end 10, range 0.2..0.6 and fraction
     * 0.4 give (0.4-0.2)/0.4 = 0.5, so the result is 5.
     */
    public static float clampedLerp(float startValue, float endValue, float startFraction, float endFraction, float fraction) {
        return fraction <= startFraction ? startValue : fraction >= endFraction ? endValue : lerp(startValue, endValue, (fraction - startFraction) / (endFraction - startFraction));
    }

    /**
     * The difference is scaled and then rounded to the nearest int, so start 0, end 3 and fraction
     * 0.5 give round(1.5) = 2.
     */
    public static int lerpInt(int startValue, int endValue, float fraction) {
        return startValue + Math.round(((float) (endValue - startValue)) * fraction);
    }
}
