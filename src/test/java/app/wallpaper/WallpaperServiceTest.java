/*
 * Drives LiveWallpaperService's GLEngine through the callbacks the system would send (create,
 * surface created and changed, visibility, touch, offsets) under Robolectric, then checks fields
 * on the WallpaperEngine it renders with. Frames run only when a test moves the paused main looper
 * forward, so each test decides how many frames happen. Settings go into the "settings" shared
 * preferences and are committed; some take effect at once, others after the next frame. The static
 * helpers share one holder and expect start to come first, then any mix of frames, touch and
 * offsets.
 */
package app.wallpaper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ServiceInfo;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSensor;

import app.wallpaper.WallpaperEngine.EngineState;
import backend.Gdx;
import core.ViewportUtil;
import files.TextureHandle;
import graphics.Texture.TextureFilter;

/** One test a feature, driven as the system drives the wallpaper service. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperServiceTest {
	/**
	 * A dynamic proxy that returns null for every SurfaceHolder call, so holder methods do
	 * nothing; a call to one that returns a primitive would throw NullPointerException when the
	 * null is unboxed.
	 */
	static final SurfaceHolder HOLDER = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
			new Class<?>[] { SurfaceHolder.class }, (proxy, method, args) -> null);

	/** Creates the engine, gives it a surface, shows it and runs the first frame. */
	static LiveWallpaperService.GLEngine start(int width, int height) {
		// With the choreographer paused, frame callbacks wait for looper time and run only when
		// frames() advances the clock.
		ShadowChoreographer.setPaused(true);
		// create() runs the service's onCreate before onCreateEngine is asked for an engine.
		LiveWallpaperService service = Robolectric.buildService(LiveWallpaperService.class).create().get();
		LiveWallpaperService.GLEngine engine = (LiveWallpaperService.GLEngine) service.onCreateEngine();
		engine.onCreate(HOLDER);
		engine.onSurfaceCreated(HOLDER);
		// The width and height given here set the surface size the later assertions depend on; 720
		// by 1280 is used for the portrait cases.
		engine.onSurfaceChanged(HOLDER, PixelFormat.RGBA_8888, width, height);
		engine.onVisibilityChanged(true);
		// One frame takes the engine out of Setup, so tests can expect Running straight after
		// start.
		frames(1);
		return engine;
	}

	/**
	 * Each pass moves the main looper clock 16 ms and runs whatever became due, about one frame at
	 * 60 Hz; a count of 2 advances 32 ms.
	 */
	static void frames(int count) {
		for (int i = 0; i < count; i++) {
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
		}
	}

	/**
	 * Builds a single-pointer event with down and event time zero and no meta state; it is
	 * recycled after onTouchEvent returns, so the engine must not keep the event.
	 */
	static void touch(LiveWallpaperService.GLEngine engine, int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		engine.onTouchEvent(event);
		event.recycle();
	}

	static void offsets(LiveWallpaperService.GLEngine engine, int calls, float xOffset) {
		for (int i = 0; i < calls; i++) {
			// Sends xOffset with a step of 0.25 and every other offset zero; repeated calls matter
			// because the engine ignores the first few, as the scrolling test shows.
			engine.onOffsetsChanged(xOffset, 0, 0.25f, 0, 0, 0);
		}
	}

	static SharedPreferences.Editor settings() {
		// Callers use commit() rather than apply() so the write finishes and preference listeners
		// run before the next assertion.
		return RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit();
	}

	static Object system(String name) {
		return RuntimeEnvironment.getApplication().getSystemService(name);
	}

	@Test
	public void startBindsTheServiceAndDrawsWhileVisible() {
		// The manifest must route the wallpaper service intent to LiveWallpaperService and require
		// BIND_WALLPAPER to bind it.
		Intent intent = new Intent(WallpaperService.SERVICE_INTERFACE).setPackage("com.example.backgroundapp.sample01");
		ServiceInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0).serviceInfo;
		assertEquals(LiveWallpaperService.class.getName(), info.name);
		assertEquals(Manifest.permission.BIND_WALLPAPER, info.permission);

		// Stored before start so the first run already sees a background.
		settings().putString("background", "1").commit();
		LiveWallpaperService.GLEngine engine = start(1280, 720);
		WallpaperEngine scene = engine.renderer;
		assertEquals(EngineState.Running, scene.state);
		assertTrue("first run with a background turns the balloon on", scene.balloonEnabled);

		float x = scene.clouds[0].location.x;
		frames(2);
		assertNotEquals(x, scene.clouds[0].location.x);
		// After the engine is hidden, two more frames leave the cloud in place, so nothing
		// advances while it is not visible.
		engine.onVisibilityChanged(false);
		x = scene.clouds[0].location.x;
		frames(2);
		assertEquals(x, scene.clouds[0].location.x, 0);

		engine.onSurfaceDestroyed(HOLDER);
		engine.onDestroy();
		// The engine is destroyed before this commit, so speed keeps the 1 it had.
		settings().putString("speed", "3").commit();
		assertEquals("a destroyed engine no longer hears the settings", 1, scene.speed, 0);
	}

	@Test
	public void launcherOffsetsScrollAcrossTheOverflowAfterWarmUp() {
		settings().putBoolean("scrolling", true).commit();
		LiveWallpaperService.GLEngine engine = start(720, 1280);
		Slider slider = engine.renderer.slider;
		// With scrolling on in portrait, four calls with xOffset 1 leave the target centred at
		// -160 and the fifth moves it to -320; xOffset 0 then gives 0, so the target ranges from 0
		// to -320.
		offsets(engine, 4, 1);
		assertEquals(-160, slider.target.x, 0);
		offsets(engine, 1, 1);
		assertEquals(-320, slider.target.x, 0);
		offsets(engine, 1, 0);
		assertEquals(0, slider.target.x, 0);
		settings().putBoolean("scrolling", false).commit();
		offsets(engine, 1, 0);
		// Turning scrolling off centres the target at -160 again, even though xOffset is 0.
		assertEquals(-160, slider.target.x, 0);
	}

	@Test
	public void dragsStepTheBackgroundWithinItsBounds() {
		settings().putBoolean("scrolling", true).commit();
		LiveWallpaperService.GLEngine engine = start(720, 1280);
		touch(engine, MotionEvent.ACTION_DOWN, 300, 600);
		touch(engine, MotionEvent.ACTION_MOVE, 350, 600);
		// A 50 px drag moves the target from -160 to -154, one step of 6.
		assertEquals(-154, engine.renderer.slider.target.x, 0);
		for (int i = 1; i <= 20; i++) {
			touch(engine, MotionEvent.ACTION_MOVE, 350 + i, 600);
		}
		// Twenty more 1 px moves end at -82, which is 13 steps of 6 from the centre.
		assertEquals(-160 + 13 * 6, engine.renderer.slider.target.x, 0);
	}

	@Test
	public void touchesStartMoveAndStopTheParticles() {
		LiveWallpaperService.GLEngine engine = start(1280, 720);
		ParticleEffect effect = engine.renderer.particleEffect;
		touch(engine, MotionEvent.ACTION_DOWN, 640, 0);
		assertTrue(effect.emitting);
		// A touch at (640, 0) on a 1280 by 720 surface lands at (400, 480), and (0, 720) lands at
		// (0, 0). These numbers fit an 800 by 480 viewport whose y axis points up.
		assertEquals(400, effect.x, 0.01);
		assertEquals(480, effect.y, 0.01);
		frames(2);
		assertFalse(effect.particles.isEmpty());
		touch(engine, MotionEvent.ACTION_MOVE, 0, 720);
		assertEquals(0, effect.x, 0.01);
		assertEquals(0, effect.y, 0.01);
		touch(engine, MotionEvent.ACTION_UP, 0, 720);
		assertFalse(effect.emitting);
		// Lifting the finger stops emission and moves the effect to x -200, left of the view.
		assertEquals(-200, effect.x, 0);

		// Once touch is off, a new down no longer starts the effect.
		settings().putBoolean("touch", false).commit();
		touch(engine, MotionEvent.ACTION_DOWN, 640, 0);
		assertFalse(effect.emitting);
	}

	@Test
	public void everySettingReachesTheRunningEngine() {
		WallpaperEngine scene = start(1280, 720).renderer;
		// Everything is committed after start, so each value has to reach the engine that is
		// already running; fps 50 becomes a frameDelay of 20 ms (1000 / 50), and smooth false sets
		// only the assets texture to Nearest.
		settings().putString("background", "1").putString("quantity", "3").putString("size", "2")
				.putString("speed", "0.5").putBoolean("touch", false).putBoolean("scrolling", true)
				.putBoolean("cloud", false).putString("cloud_speed", "3").putBoolean("accelerometer", false)
				.putBoolean("balloon", true).putString("fps", "50").putBoolean("smooth", false).commit();
		frames(1);
		assertEquals(EngineState.Running, scene.state);
		assertEquals(1, scene.backgroundId);
		assertEquals(3, scene.bubbles.length);
		assertEquals(2, scene.bubbleSize, 0);
		assertEquals(0.5, scene.speed, 0);
		assertFalse(scene.touchEnabled);
		assertTrue(scene.scrolling);
		assertFalse(scene.cloudsEnabled);
		assertEquals(3, scene.cloudSpeed, 0);
		assertFalse(scene.accelerometerEnabled);
		assertTrue(scene.balloonEnabled);
		assertEquals(20, scene.frameDelay);
		assertEquals(TextureFilter.Nearest, scene.atlas.assetsTexture.minFilter);
		assertEquals(TextureFilter.Linear, scene.atlas.backgroundTexture.minFilter);
	}

	@Test
	public void layoutChoosesImagesByBackgroundBalloonAndSurface() {
		LiveWallpaperService.GLEngine engine = start(1280, 720);
		List<String> opened = new ArrayList<>();
		// Swaps in a Files subclass that records every path passed to get and then loads it as
		// before, so the test sees which images each layout opens.
		Gdx.files = new Gdx.Files(Gdx.files.assets) {
			@Override
			public TextureHandle get(String path) {
				opened.add(path);
				return super.get(path);
			}
		};
		SpriteAtlas atlas = engine.renderer.atlas;
		settings().putString("background", "1").commit();
		frames(1);
		// Background 1 on a 1280 by 720 surface opens these three paths and gives a balloon 373 px
		// wide.
		assertEquals(List.of("textures/background3h.jpg", "textures/assets1h.png", "textures/assets1h.png"), opened.subList(0, 3));
		assertEquals(373, atlas.balloonSprite.width);
		assertEquals("placeholder art is not the expected size", 1, atlas.backgroundTexture.width);

		opened.clear();
		// The smaller surface is set before the commit, so the reload it triggers picks images for
		// 480 by 320, where the balloon is 187 px wide.
		engine.onSurfaceChanged(HOLDER, PixelFormat.RGBA_8888, 480, 320);
		settings().putString("background", "2").putBoolean("balloon", true).commit();
		frames(1);
		assertEquals(List.of("textures/background2l.jpg", "textures/assets2l.png", "textures/assets1h.png"), opened.subList(0, 3));
		assertEquals(187, atlas.balloonSprite.width);
	}

	@Test
	public void cloudsDriftAtCloudSpeedAndReenter() {
		WallpaperEngine scene = start(1280, 720).renderer;
		settings().putString("cloud_speed", "2").commit();
		Cloud cloud = scene.clouds[0];
		float x = cloud.location.x;
		frames(1);
		assertTrue(Gdx.graphics.getDeltaTime() > 0);
		// One frame moves the cloud by velocity.x times cloud_speed 2 times the frame's delta
		// time.
		assertEquals(x + cloud.velocity.x * 2 * Gdx.graphics.getDeltaTime(), cloud.location.x, 0.01);

		// Placed 40 px past the right edge, the cloud returns on the next frame at minus its own
		// width, just off the left edge.
		cloud.location.x = ViewportUtil.getWidth() + 40;
		frames(1);
		assertEquals(-cloud.bounds.width, cloud.location.x, 0);

		settings().putBoolean("cloud", false).commit();
		x = cloud.location.x;
		frames(2);
		assertEquals(x, cloud.location.x, 0);
	}

	@Test
	public void balloonFollowsTheBackgroundAndTiltsForTheRotation() {
		SensorManager sensors = (SensorManager) system(Context.SENSOR_SERVICE);
		// The sensor and the 90 degree rotation must exist before start so the engine can find
		// them when it sets up.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		shadowOf(((WindowManager) system(Context.WINDOW_SERVICE)).getDefaultDisplay()).setRotation(Surface.ROTATION_90);
		settings().putBoolean("balloon", true).commit();
		WallpaperEngine scene = start(1280, 720).renderer;

		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] { 2, -5, 9 }).build());
		frames(1);
		// An accelerometer reading of (2, -5, 9) at rotation 90 gives a target angle of 84, and
		// the balloon's x stays tied to the slider's position plus its own offset.
		assertEquals(84, scene.balloon.targetAngle, 0.001);
		assertEquals(scene.slider.location.x + scene.balloon.offset.x, scene.balloon.location.x, 0.001);
	}

	@Test
	public void bubblesFollowCountSizeAndSpeed() {
		settings().putString("quantity", "4").putString("size", "2").putString("speed", "0").commit();
		WallpaperEngine scene = start(1280, 720).renderer;
		assertEquals(4, scene.bubbles.length);
		Bubble bubble = scene.bubbles[0];
		// A size of 2 keeps each bubble between 16 and 48 px wide.
		assertTrue(bubble.bounds.width >= 16 && bubble.bounds.width <= 48);

		float x = bubble.location.x;
		float fade = bubble.fade;
		frames(2);
		// Speed 0 holds bubbles still; after speed 1, both position and fade change.
		assertEquals(x, bubble.location.x, 0);
		settings().putString("speed", "1").commit();
		frames(2);
		assertNotEquals(x, bubble.location.x);
		assertNotEquals(fade, bubble.fade);
	}

	@Test
	public void surfaceChangeRebuildsTheSceneForTheNewSize() {
		LiveWallpaperService.GLEngine engine = start(1280, 720);
		// The same size keeps the engine Running, but a new size sends it back to Setup until the
		// next frame rebuilds the scene with a 480-wide viewport centred at -160.
		engine.onSurfaceChanged(HOLDER, PixelFormat.RGBA_8888, 1280, 720);
		assertEquals(EngineState.Running, engine.renderer.state);
		engine.onSurfaceChanged(HOLDER, PixelFormat.RGBA_8888, 720, 1280);
		assertEquals(EngineState.Setup, engine.renderer.state);
		frames(1);
		assertEquals(EngineState.Running, engine.renderer.state);
		assertEquals(480, ViewportUtil.getWidth());
		assertEquals(-160, engine.renderer.slider.target.x, 0);
	}

	@Test
	public void lockedKeyguardCentresTheBackground() {
		shadowOf((KeyguardManager) system(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
		settings().putBoolean("scrolling", true).commit();
		LiveWallpaperService.GLEngine engine = start(720, 1280);
		// While the keyguard is locked, offsets are ignored and the background stays centred at
		// -160.
		offsets(engine, 5, 0);
		assertEquals(-160, engine.renderer.slider.target.x, 0);
	}

	@Test
	public void fpsSetsTheFrameBudget() {
		WallpaperEngine scene = start(1280, 720).renderer;
		settings().putString("fps", "5").commit();
		// fps 5 sets a 200 ms budget as soon as it is committed, before any frame runs.
		assertEquals(200, scene.frameDelay);
		long before = System.currentTimeMillis();
		frames(1);
		// The wait uses the real wall clock, not looper time, so one frame takes at least 150 ms
		// of real time.
		assertTrue(System.currentTimeMillis() - before >= 150);
	}
}
