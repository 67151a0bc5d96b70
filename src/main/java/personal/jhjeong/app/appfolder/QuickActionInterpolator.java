/*
 * Interpolator computing f(t) = s²(3s+2)+1 with s = t-1, a cubic that starts at 0 and ends at 1.
 */
package personal.jhjeong.app.appfolder;

import android.view.animation.Interpolator;

/**
 * Slides the quick action tracks in with a small overshoot at the end.
 */
final class QuickActionInterpolator implements Interpolator {

    final QuickAction popup;

    QuickActionInterpolator(QuickAction popup) {
        this.popup = popup;
    }

    @Override
    public final float getInterpolation(float t) {
        // Runs past 1 near the end and settles back, like a rail that stops with a bounce.
        float s = t - 1.0f;
        // t=0 gives 0, and t=1 gives 1 with zero slope. In between the curve overshoots: t=0.5
        // gives 1.125, and the peak is about 1.13 near t=0.56.
        return s * s * (3.0f * s + 2.0f) + 1.0f;
    }
}
