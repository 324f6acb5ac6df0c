package com.jalrovik.ocr.util;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Rotates a view about the Y axis while moving it along Z. The perspective term is scaled by
 * display density.
 */
public class Rotate3dAnimation extends Animation {

	/**
	 * A 3D animation, used to rotate Views.
	 */

	private final float centerX;
	private final float centerY;
	private final float fromDegrees;
	private final float toDegrees;
	private final float depthZ;
	private final boolean reverse;
	private Camera camera;

	/**
	 * The constructor always overwrites this default with the context's display density.
	 */
	float density = 1.0F;
	ContextThemeWrapper context;

	/**
	 * Creates a new 3D rotation on the Y axis. The rotation is defined by its
	 * start angle and its end angle. Both angles are in degrees. The rotation
	 * is performed around a center point on the 2D space, defined by a pair of
	 * X and Y coordinates, called centerX and centerY. When the animation
	 * starts, a translation on the Z axis (depth) is performed. The length of
	 * the translation can be specified, as well as whether the translation
	 * should be reversed in time.
	 * 
	 * @param context
	 *            the context whose display density scales the perspective
	 * @param fromDegrees
	 *            the start angle of the 3D rotation, in degrees
	 * @param toDegrees
	 *            the end angle of the 3D rotation, in degrees
	 * @param centerX
	 *            the X center of the 3D rotation
	 * @param centerY
	 *            the Y center of the 3D rotation
	 * @param translateZ
	 *            the length of the translation on the Z axis
	 * @param reverse
	 *            true if the translation should be reversed, false otherwise
	 */
	public Rotate3dAnimation(ContextThemeWrapper context, float fromDegrees, float toDegrees, float centerX,
			float centerY, float translateZ, boolean reverse) {
		this.context = context;
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		this.centerX = centerX;
		this.centerY = centerY;
		this.depthZ = translateZ;
		this.reverse = reverse;
		this.density = context.getResources().getDisplayMetrics().density;

		Log.e("scale", "" + density);
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// The Camera exists only after initialize, so applyTransformation must not run before the
		// animation is initialized.
		camera = new Camera();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {

		final float fromDegrees = this.fromDegrees;
		// Linear between the two angles. For example, 0 to 90 at time 0.5 gives 45.
		float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;

		final float centerX = this.centerX;
		final float centerY = this.centerY;
		final Camera camera = this.camera;

		final Matrix matrix = t.getMatrix();

		// save and restore keep the camera from accumulating translation and rotation across
		// frames.
		camera.save();
		// reverse=false moves depth from depthZ to 0. reverse=true moves it from 0 to depthZ.
		if (reverse) {
			camera.translate(0.0f, 0.0f, depthZ * interpolatedTime);
		} else {
			camera.translate(0.0f, 0.0f, depthZ * (1.0f - interpolatedTime));
		}
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		camera.restore();
		float[] mValues = { 0, 0, 0, 0, 0, 0, 0, 0, 0 };

		// scale the perspective term by the screen density
		matrix.getValues(mValues);
		// Index 6 is Matrix.MPERSP_0, the X perspective term that a Y rotation produces. With
		// density 3 it becomes one third.
		mValues[6] = mValues[6] / density;
		matrix.setValues(mValues);
		// The pre-translate shifts the view so (centerX, centerY) sits at the origin during the
		// rotation, and the post-translate moves it back.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}
}
