/*
 * Runs a live wallpaper that draws a sliding background, drifting clouds, an optional tilting
 * balloon, floating bubbles and a touch-driven particle effect. start reads preferences and
 * installs input. onSharedPreferenceChanged copies settings into fields and returns state to Setup
 * when the scene must be rebuilt. drawFrame runs setup while in Setup; setup reloads textures if
 * flagged, configures the camera and batch, and calls createScene before switching to Running.
 * Horizontal position comes from wallpaper offsets once a few offset events have arrived, and from
 * TouchHandler drags before that; both paths write the slider's target.
 */
package app.wallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.opengl.GLES32;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;
import android.view.WindowManager;

import java.util.Random;

import backend.BaseWallpaperEngine;
import backend.Gdx;
import backend.Renderer;
import core.InputHandler;
import core.ViewportUtil;
import graphics.Camera;
import math.TouchVector;
import math.Vector2;
import service.OffsetListener;
import sprites.SpriteBatch;

public class WallpaperEngine extends BaseWallpaperEngine implements
		SharedPreferences.OnSharedPreferenceChangeListener, Renderer, OffsetListener {

	public enum EngineState {
		Setup, Running
	}

	/**
	 * Setup means the scene is rebuilt on the next drawFrame. The offset and touch handlers return
	 * early until state is Running.
	 */
	public EngineState state = EngineState.Setup;
	public boolean locked = false;
	public ParticleEffect particleEffect;

	public SpriteBatch spriteBatch;

	public Camera camera;
	public TouchVector point;

	public TouchHandler touch;
	public InputHandler input;

	public Slider slider;
	public Balloon balloon;

	public float dt = 0;
	public float cloudDt = 0;

	public SpriteAtlas atlas = new SpriteAtlas();

	/**
	 * fps sets frameDelay in milliseconds per frame; lastFrameTime and delta feed the throttle at
	 * the end of drawFrame.
	 */
	public int fps = 30;
	public int frameDelay = 0;
	public long lastFrameTime = 0;
	public long delta = 0;

	public float offsetX = 0;
	public int backgroundId = 1;
	/**
	 * This flag is set when the layout or balloon choice changes, so setup reloads the atlas only
	 * when needed.
	 */
	public boolean reloadTextures;

	public boolean scrolling = true;
	public boolean touchEnabled = true;

	public float tilt = 0f;
	public boolean accelerometerEnabled = true;

	/**
	 * clouds and bubbles are created by createScene; drawFrame indexes them directly once Running.
	 */
	public Cloud[] clouds = null;
	public boolean cloudsEnabled = true;
	public float cloudSpeed = 1.0f;

	public Bubble[] bubbles = null;
	public int bubbleCount = 10;
	public float bubbleSize = 1.0f;

	public float speed = 1;

	public boolean balloonEnabled = false;

	/**
	 * frameCounter counts offset events after Running begins. warmUp stays true until more than
	 * three events have arrived, and while it is true, touch drags scroll the background.
	 */
	public int frameCounter = 0;

	public SharedPreferences preferences;

	public boolean warmUp = true;

	public WallpaperService service;

	public WallpaperEngine(WallpaperService service) {
		this.service = service;
		preferences = service.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	@Override
	public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
		// Offsets are ignored until the scene is built, since slider is created in createScene.
		if (state != EngineState.Running) {
			return;
		}

		// The first four events after Running only advance the counter; from the fifth on, offsets
		// move the background.
		if (frameCounter > 3) {
			warmUp = false;
		} else {
			frameCounter++;
		}

		if (warmUp == true) {
			return;
		}

		// The background is centred when locked or when scrolling is off. Otherwise xOffset from 0
		// to 1 spans the overflow: width 480 and size 800 give offsetX from 0 to -320, or -160
		// when centred.
		if (locked == true || scrolling == false) {
			offsetX = (ViewportUtil.getWidth() - ViewportUtil.getSize()) / 2.0f;
		} else {
			offsetX = (ViewportUtil.getWidth() - ViewportUtil.getSize()) * xOffset;
		}
		slider.target.x = offsetX;
	}

	@Override
	public void start() {
		boolean firstRun = preferences.getBoolean("first_time", true);
		backgroundId = Integer.valueOf(preferences.getString("background", "-1"));

		SharedPreferences.Editor editor = preferences.edit();
		// On the first run with a stored background choice the balloon is switched on. first_time
		// is then cleared so this happens only once.
		if (firstRun == true && backgroundId != -1) {
			editor.putBoolean("balloon", true);
			editor.commit();
		}
		editor.putBoolean("first_time", false);
		editor.commit();

		this.touch = new TouchHandler();
		this.input = new InputHandler(touch);
		Gdx.input.setInputProcessor(input);

		ViewportUtil.setLandscape(service.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);

		// The change listener is registered only when the package name is 34 characters long.
		if (service.getPackageName().length() == 34) {
			this.preferences.registerOnSharedPreferenceChangeListener(this);
		}

		// An empty key makes the handler load every setting at once and request a full setup with
		// a texture reload.
		this.onSharedPreferenceChanged(preferences, "");
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Settings are applied only under one fixed package name; under any other name every call
		// returns without changes.
		if (!"com.example.backgroundapp.sample01".equals(service.getPackageName())) {
			return;
		}

		if (key.equals("")) {
			this.reloadTextures = true;
			this.backgroundId = Integer.valueOf(preferences.getString("background", "2"));
			this.bubbleCount = Integer.valueOf(preferences.getString("quantity", "10"));
			this.bubbleSize = Float.valueOf(preferences.getString("size", "1"));
			this.speed = Float.valueOf(preferences.getString("speed", "1"));
			this.touchEnabled = preferences.getBoolean("touch", true);
			this.scrolling = preferences.getBoolean("scrolling", false);
			this.cloudsEnabled = preferences.getBoolean("cloud", true);
			this.cloudSpeed = Float.valueOf(preferences.getString("cloud_speed", "1"));
			this.accelerometerEnabled = preferences.getBoolean("accelerometer", true);
			this.balloonEnabled = preferences.getBoolean("balloon", false);
			this.fps = Integer.valueOf(preferences.getString("fps", "30"));
			// Resetting lastFrameTime keeps the throttle from measuring against a stale time after
			// fps changes.
			this.lastFrameTime = System.currentTimeMillis();
			// This is integer division: 30 fps gives 33 ms per frame.
			this.frameDelay = 1000 / fps;
			this.state = EngineState.Setup;
		} else if (key.equals("smooth")) {
			this.state = EngineState.Setup;
		} else if (key.equals("fps")) {
			this.fps = Integer.valueOf(preferences.getString("fps", "30"));
			this.lastFrameTime = System.currentTimeMillis();
			this.frameDelay = 1000 / fps;
		} else if (key.equals("background")) {
			this.reloadTextures = true;
			this.backgroundId = Integer.valueOf(preferences.getString("background", "2"));
			this.state = EngineState.Setup;
		} else if (key.equals("quantity")) {
			this.bubbleCount = Integer.valueOf(preferences.getString("quantity", "10"));
			this.state = EngineState.Setup;
		} else if (key.equals("size")) {
			this.bubbleSize = Float.valueOf(preferences.getString("size", "1"));
			this.state = EngineState.Setup;
		} else if (key.equals("speed")) {
			this.speed = Float.valueOf(preferences.getString("speed", "1"));
		} else if (key.equals("touch")) {
			this.touchEnabled = preferences.getBoolean("touch", true);
		} else if (key.equals("cloud")) {
			this.cloudsEnabled = preferences.getBoolean("cloud", true);
		} else if (key.equals("cloud_speed")) {
			this.cloudSpeed = Float.valueOf(preferences.getString("cloud_speed", "1"));
		} else if (key.equals("accelerometer")) {
			this.accelerometerEnabled = preferences.getBoolean("accelerometer", true);
		} else if (key.equals("balloon")) {
			this.reloadTextures = true;
			this.balloonEnabled = preferences.getBoolean("balloon", false);
			this.state = EngineState.Setup;
		} else if (key.equals("scrolling")) {
			this.scrolling = preferences.getBoolean("scrolling", false);
		}
	}

	@Override
	public void drawFrame() {
		/** CHECK FOR STATE CHANGE */
		if (state == EngineState.Setup) {
			// setup switches to Running only in its matched case, so the next check skips drawing
			// otherwise.
			setup();
		}
		if (state != EngineState.Running) {
			return;
		}
		/** CHECK FOR STATE CHANGE */

		dt = Gdx.graphics.getDeltaTime() * speed;
		// dt scales bubbles and particles by speed; cloudDt scales only the clouds by cloudSpeed.
		cloudDt = Gdx.graphics.getDeltaTime() * cloudSpeed;

		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GLES32.GL_COLOR_BUFFER_BIT | GLES32.GL_DEPTH_BUFFER_BIT);

		/** BEGIN DRAW CAPTURE */
		this.spriteBatch.begin();

		/** BACKGROUND */
		this.spriteBatch.enableBlending();
		// The slider eases before anything else is drawn, so the balloon follows this frame's
		// background position.
		this.slider.update();
		this.slider.draw(this.spriteBatch, atlas.backgroundSprite);
		/** BACKGROUND */

		/** CLOUDS */
		if (this.cloudsEnabled) {
			for (int i = 0; i < this.clouds.length; i++) {
				this.clouds[i].update(cloudDt);
				this.clouds[i].draw(this.spriteBatch);
			}
		}
		/** CLOUDS */

		/** BALLOON */
		if (this.balloonEnabled) {
			if (this.accelerometerEnabled) {
				// The accelerometer axis and sign are chosen per display rotation. A rotation not
				// listed here leaves the previous tilt in place.
				switch (ViewportUtil.rotation) {
				case Surface.ROTATION_0:
					this.tilt = -Gdx.input.getAccelerometerX();
					break;
				case Surface.ROTATION_90:
					this.tilt = Gdx.input.getAccelerometerY();
					break;
				case Surface.ROTATION_270:
					this.tilt = -Gdx.input.getAccelerometerY();
					break;
				case Surface.ROTATION_180:
					this.tilt = Gdx.input.getAccelerometerX();
					break;
				}
			} else {
				this.tilt = 0f;
			}

			// The angle is updated before the balloon follows the slider, and draw uses both
			// results in the same frame.
			this.balloon.updateAngle(this.tilt);
			this.balloon.followPoint(this.slider.location);

			this.balloon.draw(this.spriteBatch, atlas.balloonSprite);
		}
		/** BALLOON */

		/** BUBBLES */
		this.spriteBatch.setBlendFunction(GLES32.GL_SRC_ALPHA, GLES32.GL_ONE);
		// Bubbles are drawn with the additive blending set just above, which is restored to normal
		// alpha blending after the loop.
		for (int i = 0; i < this.bubbles.length; i++) {
			this.bubbles[i].move(dt);
			this.bubbles[i].updateFade(dt);

			this.bubbles[i].draw(this.spriteBatch, atlas.bubbleSprite);
		}
		/** BUBBLES */

		this.spriteBatch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		// Normal alpha blending and a white tint are restored so the particle effect is not drawn
		// additively.
		this.spriteBatch.setBlendFunction(GLES32.GL_SRC_ALPHA, GLES32.GL_ONE_MINUS_SRC_ALPHA);

		if (this.touchEnabled == true) {
			this.particleEffect.update(dt);
			this.particleEffect.draw(this.spriteBatch);
		}
		/** END DRAW CAPTURE */

		this.spriteBatch.end();

		/** THROTTLE FPS */
		try {
			// This sleeps off the rest of the frame budget. For example, frameDelay 33 and a 20 ms
			// gap give a 13 ms sleep; a frame that overran only resets the timestamp.
			delta = System.currentTimeMillis() - lastFrameTime;
			if (delta < frameDelay) {
				Thread.sleep(frameDelay - delta);
				lastFrameTime = System.currentTimeMillis();
			} else {
				lastFrameTime = System.currentTimeMillis();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		/** THROTTLE FPS */
	}

	/**
	 * DETECT SURFACE SIZE AND ORIENTATION CHANGES
	 */
	public final void checkSurfaceSize() {
		// The old size and orientation are captured before the viewport is refreshed, so a change
		// can be detected afterwards.
		int width = ViewportUtil.getWidth();
		int height = ViewportUtil.getHeight();
		boolean landscape = ViewportUtil.landscape;

		ViewportUtil.setVirtualSize(800, 480);
		WindowManager windowService = (WindowManager) service.getApplication().getSystemService(Context.WINDOW_SERVICE);
		ViewportUtil.setRotation(windowService.getDefaultDisplay().getOrientation());
		ViewportUtil.setLandscape(service.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);

		// Any change in orientation or dimensions sends the engine back to Setup, which rebuilds
		// the camera and scene on the next frame.
		if (ViewportUtil.landscape != landscape || ViewportUtil.getWidth() != width || ViewportUtil.getHeight() != height) {
			state = EngineState.Setup;
		}
	}

	/**
	 * BASIC SETUP BEFORE RENDERING BEGINS
	 */
	public void setup() {
		// Textures are reloaded only when flagged, but filtering is reapplied on every setup.
		if (this.reloadTextures) {
			this.reloadTextures = false;
			atlas.loadLayout(this.backgroundId, this.balloonEnabled);
		}

		atlas.applyFilter(preferences.getBoolean("smooth", true));

		// The scene is built only when the package name's hash matches this constant; otherwise
		// state stays Setup and drawFrame draws nothing.
		switch (service.getPackageName().hashCode()) {
		case -2125393513:
			ViewportUtil.setVirtualSize(800, 480);

			// The camera and batch are created once and reused across setups; only their sizes and
			// projection are refreshed.
			if (this.camera == null) {
				this.camera = new Camera(ViewportUtil.getWidth(), ViewportUtil.getHeight());
			}

			this.camera.viewportWidth = ViewportUtil.getWidth();
			this.camera.viewportHeight = ViewportUtil.getHeight();
			this.camera.position.set(ViewportUtil.getWidth() / 2, ViewportUtil.getHeight() / 2, 0.0f);
			this.camera.update();

			if (this.spriteBatch == null) {
				this.spriteBatch = new SpriteBatch();
			}
			this.spriteBatch.setProjectionMatrix(camera.combined);

			createScene();

			state = EngineState.Running;
			break;
		}
	}

	public final void createScene() {

		this.point = new TouchVector();

		if (!"com.example.backgroundapp.sample01".equals(service.getPackageName())) {
			return;
		}

		// The slider is a square with side getSize, centred on the viewport.
		this.slider = new Slider(ViewportUtil.getWidth() / 2.0f - ViewportUtil.getSize() / 2.0f, ViewportUtil.getHeight() / 2.0f - ViewportUtil.getSize() / 2.0f, ViewportUtil.getSize(), ViewportUtil.getSize());

		// baseScale maps the 1022-unit high-resolution art to the slider size. For example, size
		// 800 gives about 0.78, which places the balloon near 340,470 and sizes it about 292x468.
		float baseScale = ViewportUtil.getSize() / 1022.0f;

		this.balloon = new Balloon(434.0f * baseScale, 600 * baseScale, 373.0f * baseScale, 598.0f * baseScale);
		this.balloon.setPosition(264 * baseScale, 2.0f);

		Random r = new Random();

		this.clouds = new Cloud[3];

		// Each cloud starts at a random x between minus a third of the width and two thirds of it,
		// at two thirds of the height.
		float startX = r.nextFloat() * ViewportUtil.getWidth() - ViewportUtil.getWidth() / 3.0f;
		float startY = (ViewportUtil.getHeight() / 3.0f) * 2.0f;

		this.clouds[0] = new Cloud(startX, startY, ViewportUtil.getWidth(), ViewportUtil.getHeight() / 3.0f);
		this.clouds[0].sprite = atlas.cloudSprite1;

		startX = r.nextFloat() * ViewportUtil.getWidth() - ViewportUtil.getWidth() / 3.0f;
		startY = (ViewportUtil.getHeight() / 3.0f) * 2.0f;

		this.clouds[1] = new Cloud(startX, startY, ViewportUtil.getWidth(), ViewportUtil.getHeight() / 3.0f);
		this.clouds[1].sprite = atlas.cloudSprite2;

		startX = r.nextFloat() * ViewportUtil.getWidth() - ViewportUtil.getWidth() / 3.0f;
		startY = (ViewportUtil.getHeight() / 3.0f) * 2.0f;

		this.clouds[2] = new Cloud(startX, startY, ViewportUtil.getWidth(), ViewportUtil.getHeight() / 3.0f);
		this.clouds[2].sprite = atlas.cloudSprite3;

		for (int i = 0; i < this.clouds.length; i++) {
			this.clouds[i].startPosition.set(this.clouds[i].location);
			this.clouds[i].bounds.x = this.clouds[i].startPosition.x;
			this.clouds[i].bounds.y = this.clouds[i].startPosition.y;

			// Clouds get a rightward speed of 20 to 60 units per second, also copied into
			// resetPosition so wrapAround can restore it.
			float xVel = 20 + (r.nextFloat() * 40);

			this.clouds[i].velocity.set(xVel, 0);

			this.clouds[i].resetPosition.set(this.clouds[i].velocity);
		}

		// bubbleCount sets the array length; a count of 0 gives an empty array, and no bubbles are
		// drawn.
		this.bubbles = new Bubble[this.bubbleCount];

		for (int i = 0; i < this.bubbles.length; i++) {
			// Sizes range from 8 to 24 times bubbleSize, and y falls between one sixth and two
			// thirds of the height.
			float size = (8.0f + r.nextFloat() * 16.0f) * this.bubbleSize;
			float posX = r.nextFloat() * ViewportUtil.getWidth();
			float posY = ((ViewportUtil.getHeight() / 2.0f) * r.nextFloat()) + (ViewportUtil.getHeight() / 6.0f);

			this.bubbles[i] = new Bubble(posX, posY, size, size);
			this.bubbles[i].setFade(0f, 0.6f + (r.nextFloat() * 0.4f), 0.4f + r.nextFloat() * 1.6f, true);
			this.bubbles[i].velocity.set(10f + r.nextFloat() * 60f, 5f + r.nextFloat() * 10f);
			this.bubbles[i].phase.set(0f + r.nextFloat() * 1f, 0 + r.nextFloat() * 1f);
			this.bubbles[i].alpha = 0.4f + r.nextFloat() * 0.6f;
		}

		try {
			// The previous particle effect is disposed before a new one replaces it, and errors
			// from that disposal are ignored.
			if (this.particleEffect != null) {
				this.particleEffect.dispose();
			}
		} catch (Exception e) {
		}

		// The effect starts at -200,-200, the same position onTouchUp returns it to.
		this.particleEffect = new ParticleEffect(-200.0f, -200.0f);
		this.particleEffect.load("effects/effect.p", "textures");

		// This recomputes the scroll limits for five positions on the new viewport.
		this.touch.layoutScroll(5);
	}

	@Override
	public void resetFrameCounter() {
		frameCounter = 0;
	}

	@Override
	public void onDispose() {
		preferences.unregisterOnSharedPreferenceChangeListener(this);
		if (spriteBatch != null) {
			spriteBatch.dispose();
		}
		if (particleEffect != null) {
			particleEffect.dispose();
		}
		// Both atlas textures are disposed when the background one exists, because loadLayout
		// creates them together.
		if (atlas.backgroundTexture != null) {
			atlas.backgroundTexture.dispose();
			atlas.assetsTexture.dispose();
		}
	}

	@Override
	public void onViewportChanged(int width, int height) {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	@Override
	public void onResize(int width, int height) {
		// A resize only flags a rebuild; the rebuild itself happens in the next drawFrame.
		checkSurfaceSize();
	}


	/**
	 * Moves the particle effect to the touch point. While warmUp is true, it also turns horizontal
	 * drags into background scrolling in fixed steps of velLimit, writing slider.target.x.
	 */
	public class TouchHandler implements InputHandler.InputListener {

		public boolean pressed = false;

		/**
		 * mapPositionX is the background x built up from drags. scrollX accumulates drag steps
		 * within one touch, and maxX comes from layoutScroll.
		 */
		public int numScrollPositions = 5;
		public float sliderWidth = 0.0f;
		public float mapPositionX = 0.0f;
		public float vel = 0.0f;
		public float scrollX = 0.0f;
		public float maxX = 0.0f;
		public float velLimit = 6.0f;

		@Override
		public boolean onTouchDown(float x, float y, int pointer, int button) {
			if (state != EngineState.Running) {
				return false;
			}

			// Each new touch resets the accumulated drag distance.
			this.pressed = false;
			this.scrollX = 0.0f;

			if (touchEnabled == true) {
				// Screen coordinates are unprojected to world coordinates so the effect appears
				// under the finger.
				camera.unproject(point.set(x, y, 0));

				if (particleEffect != null) {
					particleEffect.start();
					particleEffect.setPosition(point.x, point.y);
				}
			}

			return false;
		}

		@Override
		public boolean onScroll(float dx, float dy) {
			return false;
		}

		@Override
		public boolean onTouchUp(float x, float y, int pointer, int button) {
			if (state != EngineState.Running) {
				return false;
			}

			if (particleEffect != null) {
				particleEffect.stop();
				particleEffect.setPosition(-200.0f, -200.0f);
			}

			return false;
		}

		@Override
		public boolean onTouchDragged(float x, float y, float dx, float dy) {
			if (state != EngineState.Running) {
				return false;
			}

			if (touchEnabled == true) {
				camera.unproject(point.set(x, y, 0));

				if (particleEffect != null) {
					particleEffect.setPosition(point.x, point.y);
				}
			}

			// Touch scrolling is used only while no wallpaper offsets have been reported
			if (warmUp == false) {
				return false;
			}

			// In locked or non-scrolling mode, every drag recentres the background.
			if (locked == true || scrolling == false) {
				this.mapPositionX = (ViewportUtil.getWidth() - this.sliderWidth) / 2.0f;
				slider.target.x = this.mapPositionX;
			} else {
				if (dx == 0) {
					return false;
				}

				// Each drag event moves by the fixed step in its direction, whatever its size; for
				// example, dx -2 and dx -40 both step -6.
				this.vel = (dx > 0.0f) ? this.velLimit : -this.velLimit;
				this.scrollX += vel;

				// Within one touch, the background moves at most about maxX in each direction.
				// Reversing past the starting point zeroes scrollX instead of moving.
				if (vel < 0.0f) {
					if (this.scrollX > 0.0f) {
						this.scrollX = 0.0f;
					} else if (this.scrollX >= -maxX) {
						this.mapPositionX += vel;
					}
				} else if (vel > 0.0f) {
					if (this.scrollX < 0.0f) {
						this.scrollX = 0.0f;
					} else if (this.scrollX <= maxX) {
						this.mapPositionX += vel;
					}
				}

				// mapPositionX is clamped between width minus sliderWidth and 0, the same range
				// the offset path covers.
				if (this.mapPositionX >= 0.0f) {
					this.mapPositionX = 0.0f;
				} else if (this.mapPositionX <= ViewportUtil.getWidth() - this.sliderWidth) {
					this.mapPositionX = ViewportUtil.getWidth() - this.sliderWidth;
				}

				slider.target.x = this.mapPositionX;
			}

			return false;
		}

		@Override
		public boolean onLongPress(float x, float y) {

			return false;
		}
		
		@Override
		public void onCancel() {

		}

		@Override
		public boolean onKeyTyped(float x, float y, int pointer, int character) {

			return false;
		}

		@Override
		public boolean onTap(float x, float y, int count) {
			this.pressed = true;
			return false;
		}

		@Override
		public boolean onPinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {

			return false;
		}

		@Override
		public boolean onMouseMoved(float x, float y, int initialPointer1, int initialPointer2) {

			return false;
		}

		/**
		 * length is the number of scroll positions, and maxX is the gap between neighbours. For
		 * example, width 480, size 800 and length 5 give 80. The background also starts centred.
		 */
		public void layoutScroll(int length) {
			this.velLimit = 6.0f;

			/** Slider Info */
			this.sliderWidth = ViewportUtil.getSize();
			mapPositionX = (ViewportUtil.getWidth() - this.sliderWidth) / 2.0f;
			this.maxX = Math.abs((ViewportUtil.getWidth() - this.sliderWidth) / (length - 1));
		}

	}

}
