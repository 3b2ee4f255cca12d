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
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Mode 0 is UNSPECIFIED, where the width size is not meaningful. Example: a width of 1920
		// with a ratio of 0.5625 gives an EXACTLY height of 1080, truncated to an int.
		if (this.ratio > 0.0f && View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.UNSPECIFIED) {
			heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (View.MeasureSpec.getSize(widthMeasureSpec) * this.ratio), View.MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public final void setRatio(float ratio) {
		// Layout is requested only on a real change, to avoid extra layout passes.
		if (this.ratio != ratio) {
			this.ratio = ratio;
			requestLayout();
		}
	}
}
