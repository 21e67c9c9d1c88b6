/*
 * Hosts the wallpaper. For each engine the system creates, GLEngine fills the shared Gdx statics,
 * owns one EGL context for its lifetime and drives a WallpaperEngine scene. Callbacks arrive as
 * onCreate, onSurfaceCreated, onSurfaceChanged, onVisibilityChanged and then frames. While
 * visible, doFrame renders one frame and reposts itself on the Choreographer; hiding removes that
 * callback, which ends the loop. Touches, offsets, lock state and accelerometer readings reach the
 * scene through Gdx.input and the renderer.
 */
package app.wallpaper;

import android.app.KeyguardManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.service.wallpaper.WallpaperService;
import android.view.Choreographer;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import backend.Gdx;

/**
 * The service the system binds. Each engine runs a WallpaperEngine on an OpenGL ES 2 surface, on
 * the main thread, one frame per Choreographer tick while visible.
 */
public class LiveWallpaperService extends WallpaperService {

	@Override
	public Engine onCreateEngine() {
		return new GLEngine();
	}

	public class GLEngine extends Engine implements Choreographer.FrameCallback {
		public final WallpaperEngine renderer = new WallpaperEngine(LiveWallpaperService.this);
		private EGLDisplay display;
		private EGLConfig config;
		private EGLContext context;
		private EGLSurface surface;
		/**
		 * Choreographer time of the previous frame; 0 marks that no frame has run since the
		 * wallpaper was shown.
		 */
		private long lastFrameNanos;

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			setTouchEventsEnabled(true);
			// The Gdx fields are static, so each new engine replaces the objects that earlier
			// engines set.
			Gdx.graphics = new Gdx.Graphics();
			Gdx.input = new Gdx.Input();
			Gdx.files = new Gdx.Files(getAssets());
			Gdx.gl = new Gdx.GL();
			this.renderer.start();
		}

		/** The context lives as long as the engine, so textures outlast a new surface. */
		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
			if (this.context == null) {
				this.display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
				int[] version = new int[2];
				EGL14.eglInitialize(this.display, version, 0, version, 1);
				int[] attributes = { EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_RED_SIZE, 8,
						EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_NONE };
				EGLConfig[] configs = new EGLConfig[1];
				// Asks for at most one config that renders ES 2 with 8-bit red, green and blue,
				// and uses the first match.
				EGL14.eglChooseConfig(this.display, attributes, 0, configs, 0, 1, new int[1], 0);
				this.config = configs[0];
				this.context = EGL14.eglCreateContext(this.display, this.config, EGL14.EGL_NO_CONTEXT,
						new int[] { EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE }, 0);
			}
			this.surface = EGL14.eglCreateWindowSurface(this.display, this.config, holder,
					new int[] { EGL14.EGL_NONE }, 0);
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			// Stored before the renderer callbacks, so that ViewportUtil.setVirtualSize and any
			// other reader of Gdx.graphics sees the new size during them.
			Gdx.graphics.width = width;
			Gdx.graphics.height = height;
			this.renderer.onViewportChanged(width, height);
			this.renderer.onResize(width, height);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			SensorManager sensors = (SensorManager) getSystemService(SENSOR_SERVICE);
			if (visible) {
				this.renderer.resetFrameCounter();
				// The lock state is read again on every show, so the scene learns of a keyguard
				// change made while it was hidden.
				this.renderer.setLocked(((KeyguardManager) getSystemService(KEYGUARD_SERVICE)).isKeyguardLocked());
				sensors.registerListener(Gdx.input, sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
						SensorManager.SENSOR_DELAY_GAME);
				this.lastFrameNanos = 0;
				Choreographer.getInstance().postFrameCallback(this);
			} else {
				// doFrame reposts itself each frame, so removing the pending callback is what
				// stops the loop.
				Choreographer.getInstance().removeFrameCallback(this);
				sensors.unregisterListener(Gdx.input);
				this.renderer.onPause();
			}
		}

		/** The first frame after showing has a delta time of 0. */
		@Override
		public void doFrame(long frameTimeNanos) {
			Gdx.graphics.deltaTime = this.lastFrameNanos == 0 ? 0 : (frameTimeNanos - this.lastFrameNanos) / 1e9f;
			this.lastFrameNanos = frameTimeNanos;
			// Made current every frame before any GL call, because the context is bound only here
			// and is unbound when the surface is destroyed.
			EGL14.eglMakeCurrent(this.display, this.surface, this.surface, this.context);
			GLES20.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
			this.renderer.drawFrame();
			// The swap shows the finished frame; then the next frame is requested, which keeps
			// exactly one callback pending.
			EGL14.eglSwapBuffers(this.display, this.surface);
			Choreographer.getInstance().postFrameCallback(this);
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
				int xPixelOffset, int yPixelOffset) {
			this.renderer.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			Gdx.input.onTouchEvent(event);
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			// The surface is released from the context before it is destroyed; the context itself
			// survives for the next surface.
			EGL14.eglMakeCurrent(this.display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
			EGL14.eglDestroySurface(this.display, this.surface);
			super.onSurfaceDestroyed(holder);
		}

		@Override
		public void onDestroy() {
			// The scene deletes its GL objects while their context is current.
			EGL14.eglMakeCurrent(this.display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, this.context);
			this.renderer.onDispose();
			EGL14.eglMakeCurrent(this.display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
			EGL14.eglDestroyContext(this.display, this.context);
			super.onDestroy();
		}
	}
}
