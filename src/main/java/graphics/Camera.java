/*
 * Maps scene coordinates to clip space with an orthographic projection, and maps touches back the
 * other way. update() must run after position or viewport size changes and before combined is
 * read. unproject reads the live viewport fields and the Gdx.graphics size directly.
 */
package graphics;

import android.opengl.Matrix;

import backend.Gdx;
import math.TouchVector;

/**
 * An orthographic camera centred on position, showing viewportWidth x viewportHeight scene units.
 */
public class Camera {
	public float viewportWidth;
	public float viewportHeight;
	public final TouchVector position = new TouchVector();
	public final float[] combined = new float[16];

	public Camera(float viewportWidth, float viewportHeight) {
		this.viewportWidth = viewportWidth;
		this.viewportHeight = viewportHeight;
	}

	public void update() {
		float left = this.position.x - this.viewportWidth / 2;
		float bottom = this.position.y - this.viewportHeight / 2;
		// Centred at (400, 240), an 800x480 viewport spans 0..800 by 0..480; a camera left at the
		// origin shows -400..400 instead.
		Matrix.orthoM(this.combined, 0, left, left + this.viewportWidth, bottom, bottom + this.viewportHeight, -1, 1);
	}

	/**
	 * Turns a surface pixel (y down) into scene units (y up), in place: on a 1280x720 surface with
	 * an 800x480 viewport centred at (400, 240), pixel (640, 0) is (400, 480).
	 */
	public TouchVector unproject(TouchVector point) {
		point.x = this.position.x + (point.x / Gdx.graphics.getWidth() - 0.5f) * this.viewportWidth;
		point.y = this.position.y + (0.5f - point.y / Gdx.graphics.getHeight()) * this.viewportHeight;
		return point;
	}
}
