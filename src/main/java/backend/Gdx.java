/*
 * Holds the platform services the scene reaches statically: frame size and timing, touch and
 * accelerometer input, asset files and a few GL calls. All four fields stay null until
 * GLEngine.onCreate assigns them, and every engine in the process shares them.
 */
package backend;

import android.content.res.AssetManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.opengl.GLES20;
import android.view.MotionEvent;

import core.InputHandler;
import files.TextureHandle;

/**
 * The platform as the scene sees it; the wallpaper service fills these when its engine is created.
 */
public class Gdx {
	public static Graphics graphics;
	public static Input input;
	public static Files files;
	public static GL gl;

	public static class Graphics {
		public int width;
		public int height;
		/**
		 * Set by GLEngine.doFrame before each drawFrame; it is 0 on the first frame after the
		 * wallpaper is shown.
		 */
		public float deltaTime;

		public int getWidth() {
			return this.width;
		}

		public int getHeight() {
			return this.height;
		}

		/** Seconds since the previous frame. */
		public float getDeltaTime() {
			return this.deltaTime;
		}
	}

	/** Touches go to the input processor; accelerometer readings are kept. */
	public static class Input implements SensorEventListener {
		public float accelerometerX;
		public float accelerometerY;
		/**
		 * Must be set before touches arrive, because onTouchEvent forwards every event to it.
		 */
		public InputHandler processor;

		public float getAccelerometerX() {
			return this.accelerometerX;
		}

		public float getAccelerometerY() {
			return this.accelerometerY;
		}

		public void setInputProcessor(InputHandler processor) {
			this.processor = processor;
		}

		public boolean onTouchEvent(MotionEvent event) {
			return this.processor.onTouchEvent(event);
		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			// Keeps only the accelerometer's device x and y axes, in m/s², as they stood at the
			// last reading.
			this.accelerometerX = event.values[0];
			this.accelerometerY = event.values[1];
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	}

	public static class Files {
		public final AssetManager assets;

		public Files(AssetManager assets) {
			this.assets = assets;
		}

		public TextureHandle get(String path) {
			// Returns a new handle on every call; nothing is opened until the handle is read.
			return new TextureHandle(this.assets, path);
		}
	}

	public static class GL {
		public void glClearColor(float red, float green, float blue, float alpha) {
			GLES20.glClearColor(red, green, blue, alpha);
		}

		public void glClear(int mask) {
			GLES20.glClear(mask);
		}
	}
}
