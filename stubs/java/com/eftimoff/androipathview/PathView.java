/*
 * Stand-in for the AndroidPathView library's PathView: a plain, empty View. Its path is not
 * drawn, and the animator builder's start() starts nothing.
 */
package com.eftimoff.androipathview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

public class PathView extends View {

	public PathView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setFillAfter(boolean fillAfter) {
	}

	public void useNaturalColors() {
	}

	public AnimatorBuilder getPathAnimator() {
		return new AnimatorBuilder();
	}

	public static class AnimatorBuilder {

		public AnimatorBuilder delay(int delay) {
			return this;
		}

		public AnimatorBuilder duration(int duration) {
			return this;
		}

		public AnimatorBuilder interpolator(Interpolator interpolator) {
			return this;
		}

		public void start() {
		}
	}
}
