package in.fenterio.chemist.BA.utils;

import android.view.animation.Interpolator;

/**
 * A bounce that dies away: -e^(-t/amplitude) * cos(frequency * t) + 1, so an animation
 * overshoots its end, swings back and settles. A smaller amplitude settles sooner, a larger
 * frequency swings more often.
 */
public class MyBounceInterpolator implements Interpolator {

    private final double amplitude;
    private final double frequency;

    public MyBounceInterpolator(double amplitude, double frequency) {
        this.amplitude = amplitude;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        return (float) (-1 * Math.pow(Math.E, -time / amplitude) * Math.cos(frequency * time) + 1);
    }
}
