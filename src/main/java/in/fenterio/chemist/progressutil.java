/*
 * Converts dp and sp values to pixels using the display metrics of the given Resources.
 */
package in.fenterio.chemist;

import android.content.res.Resources;

public class progressutil {

	
	@SuppressWarnings("deprecation")
	public static float dp2px(Resources resources, float dp) {
		final float scale = resources.getDisplayMetrics().density;
		// Adding 0.5 makes an int cast by the caller round to nearest; sp2px adds nothing.
		return  dp * scale + 0.5f;
	}

	@SuppressWarnings("deprecation")
	public static float sp2px(Resources resources, float sp) {
		final float scale = resources.getDisplayMetrics().scaledDensity;
		return  sp * scale;
	}

}
