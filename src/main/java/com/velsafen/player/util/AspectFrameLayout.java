package com.velsafen.player.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * FrameLayout dont la hauteur est déduite de la largeur et du ratio.
 */
public final class AspectFrameLayout extends FrameLayout {
	/**
	 * Ratio hauteur/largeur : hauteur = largeur × ratio. 0 ou négatif ⇒ mesure normale.
	 */
	public float ratio;

	public AspectFrameLayout(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	public final float getRatio() {
		return this.ratio;
	}

	@Override
	public final void onMeasure(int i, int i2) {
		// Mode 0 is UNSPECIFIED, where the width size is not meaningful. Example: a width of 1920
		// with a ratio of 0.5625 gives an EXACTLY height of 1080, truncated to an int.
		if (this.ratio > 0.0f && View.MeasureSpec.getMode(i) != 0) {
			i2 = View.MeasureSpec.makeMeasureSpec((int) (View.MeasureSpec.getSize(i) * this.ratio), 1073741824);
		}
		super.onMeasure(i, i2);
	}

	public final void setRatio(float f) {
		// Layout is requested only on a real change, to avoid extra layout passes.
		if (this.ratio != f) {
			this.ratio = f;
			requestLayout();
		}
	}
}
